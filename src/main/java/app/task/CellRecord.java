package app.task;

/**
 * One visible cell: its MCC/MNC, cell id and area code, signal strength (ASU) and whether the
 * phone is registered on it. Two records for the same cell are equal.
 */
public class CellRecord {
    public final String mcc;
    public final String mnc;
    public final int cid;
    public final int lac;
    public final int asuLevel;
    public final boolean registered;

    public CellRecord(String mcc, String mnc, int cid, int lac, int asuLevel, boolean registered) {
        this.mcc = mcc;
        this.mnc = mnc;
        this.cid = cid;
        this.lac = lac;
        this.asuLevel = asuLevel;
        this.registered = registered;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CellRecord)) {
            return false;
        }
        CellRecord other = (CellRecord) o;
        // asuLevel and registered are left out, so a set keeps one record per cell even as signal
        // or registration changes.
        return cid == other.cid && lac == other.lac && java.util.Objects.equals(mcc, other.mcc) && java.util.Objects.equals(mnc, other.mnc);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields equals compares.
        return java.util.Objects.hash(mcc, mnc, cid, lac);
    }
}
