/*
 * Reads device, SIM, cell and process information for the app, mostly through TelephonyManager,
 * Settings, Build and reflective calls into framework classes. Identifier values (IMEI, serial,
 * Android ID, subscriber id) are passed through DigestUtil.digest before being returned. Process
 * name, MCC/MNC, installer and OS version are returned as read. Most getters catch failures and
 * fall back to an empty string; getProcessName can return null, and getCellRecords, getMcc and
 * getMnc have no catch. Two static fields cache the Android ID and the OS version between calls.
 */
package device.info;

import app.task.CellRecord;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.RequiresPermission;

import athena.AthenaManager;

import app.core.AppContext;
import app.utils.DigestUtil;

import pay.sp.common.PayUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class DeviceInfo {

	/**
	 * Holds the digested Android ID once a non-empty one has been read; while it stays null or
	 * empty, each call reads the setting again.
	 */
	public static String cachedAndroidId;
	/**
	 * Starts empty and is filled by getOsVersion; while it stays empty, every call re-reads the
	 * system properties.
	 */
	public static String osVersion = "";


	/**
	 * index selects the SIM slot. getImei(int) is looked up by reflection first, and
	 * getDeviceId(int) is tried only when that returns empty. If getImei(int) itself is not found,
	 * the exception skips the fallback and "" is returned.
	 */
	public static String getImei(int index) {
		String imei = "";
		try {
			TelephonyManager telephonyManager = (TelephonyManager) AppContext.getContext().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
			Method method = telephonyManager.getClass().getMethod("getImei", int.class);
			imei = (String) method.invoke(telephonyManager, index);

			if (TextUtils.isEmpty(imei)) {
				method = telephonyManager.getClass().getMethod("getDeviceId", int.class);
				imei = (String) method.invoke(telephonyManager, index);
			}
			if (!TextUtils.isEmpty(imei))
				return DigestUtil.digest(imei.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}


	/**
	 * Collects up to 10 distinct GSM, WCDMA or LTE cells, ignoring other cell types, and returns
	 * them strongest first. Each record takes its MCC/MNC from the cell identity when available,
	 * otherwise from the network operator string.
	 */
	@RequiresPermission("android.permission.ACCESS_COARSE_LOCATION")
	public static List<CellRecord> getCellRecords(Context context) {
		int asuLevel = 0;
		int cid = 0;
		int lac = 0;
		TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
		String networkOperator = telephonyManager.getNetworkOperator();
		String mcc = "";
		String mnc = "";
		// The operator string is split into its first three characters and the rest, e.g. "310260"
		// gives mcc "310" and mnc "260".
		if (!TextUtils.isEmpty(networkOperator)) {
			mcc = networkOperator.substring(0, 3);
			mnc = networkOperator.substring(3);
		}
		// getAllCellInfo may return null when no cell information is available, in which case an
		// empty list is returned.
		List<CellInfo> cellInfos = telephonyManager.getAllCellInfo();
		List<CellRecord> cellRecords = new ArrayList<>();
		CellRecord cellRecord = null;
		if (cellInfos != null) {
			for (CellInfo cellInfo : cellInfos) {
				// GSM
				if (cellInfo instanceof CellInfoGsm) {
					CellIdentityGsm cellIdentityGsm = ((CellInfoGsm) cellInfo).getCellIdentity();
					CellSignalStrengthGsm cellSignalStrengthGsm = ((CellInfoGsm) cellInfo).getCellSignalStrength();

					asuLevel = cellSignalStrengthGsm.getAsuLevel();

					cid = cellIdentityGsm.getCid();
					lac = cellIdentityGsm.getLac();
					// A cell is kept only with a positive cid and lac and a known signal;
					// getAsuLevel reports 99 when the level is unknown.
					if (cid > 0 && lac > 0 && asuLevel != 99) {
						// Integer.MAX_VALUE is the platform's marker for an unavailable MCC or
						// MNC, in which case the operator-derived codes are used instead.
						if (cellIdentityGsm.getMcc() != Integer.MAX_VALUE && cellIdentityGsm.getMnc() != Integer.MAX_VALUE) {
							cellRecord = new CellRecord(AthenaManager.formatCode(cellIdentityGsm.getMcc()), AthenaManager.formatCode(cellIdentityGsm.getMnc()), cellIdentityGsm.getCid(), cellIdentityGsm.getLac(), asuLevel, cellInfo.isRegistered());
						} else {
							cellRecord = new CellRecord(mcc, mnc, cellIdentityGsm.getCid(), cellIdentityGsm.getLac(), asuLevel, cellInfo.isRegistered());
						}
					}

				} else if (cellInfo instanceof CellInfoWcdma) {
					CellIdentityWcdma cellIdentityWcdma = ((CellInfoWcdma) cellInfo).getCellIdentity();
					CellSignalStrengthWcdma cellSignalStrengthWcdma = ((CellInfoWcdma) cellInfo).getCellSignalStrength();

					asuLevel = cellSignalStrengthWcdma.getAsuLevel();
					cid = cellIdentityWcdma.getCid();
					lac = cellIdentityWcdma.getLac();
					if (cid > 0 && lac > 0 && asuLevel != 99) {
						if (cellIdentityWcdma.getMcc() != Integer.MAX_VALUE && cellIdentityWcdma.getMnc() != Integer.MAX_VALUE) {
							cellRecord = new CellRecord(AthenaManager.formatCode(cellIdentityWcdma.getMcc()), AthenaManager.formatCode(cellIdentityWcdma.getMnc()), cellIdentityWcdma.getCid(), cellIdentityWcdma.getLac(), asuLevel, cellInfo.isRegistered());
						} else {
							cellRecord = new CellRecord(mcc, mnc, cellIdentityWcdma.getCid(), cellIdentityWcdma.getLac(), asuLevel, cellInfo.isRegistered());
						}
					}
				} else if (cellInfo instanceof CellInfoLte) {
					CellIdentityLte cellIdentityLte = ((CellInfoLte) cellInfo).getCellIdentity();
					CellSignalStrengthLte cellSignalStrengthLte = ((CellInfoLte) cellInfo).getCellSignalStrength();

					asuLevel = cellSignalStrengthLte.getAsuLevel();
					// For LTE, the cell identity (getCi) and tracking area code (getTac) fill the
					// cid and lac slots of the record.
					cid = cellIdentityLte.getCi();
					lac = cellIdentityLte.getTac();
					if (cid > 0 && lac > 0 && asuLevel != 99) {
						if (cellIdentityLte.getMcc() != Integer.MAX_VALUE && cellIdentityLte.getMnc() != Integer.MAX_VALUE) {
							cellRecord = new CellRecord(AthenaManager.formatCode(cellIdentityLte.getMcc()), AthenaManager.formatCode(cellIdentityLte.getMnc()), cellIdentityLte.getCi(), cellIdentityLte.getTac(), asuLevel, cellInfo.isRegistered());
						} else {
							cellRecord = new CellRecord(mcc, mnc, cellIdentityLte.getCi(), cellIdentityLte.getTac(), asuLevel, cellInfo.isRegistered());
						}
					}
				}
				// Duplicates are filtered with contains, which relies on CellRecord's equals.
				if (cellRecord != null && !cellRecords.contains(cellRecord))
					cellRecords.add(cellRecord);
				// Collection stops once the tenth distinct record has been added.
				if (cellRecords.size() == 10)
					break;
			}
		}

		// Strongest signal first
		Collections.sort(cellRecords, new Comparator() {
			@Override
			public int compare(Object o1, Object o2) {
				CellRecord cell1 = (CellRecord) o1;
				CellRecord cell2 = (CellRecord) o2;
				// Sorts by asuLevel in descending order: comparing a record at level 12 with one
				// at 31 gives 31 - 12 = 19 > 0, so the level-31 record comes first.
				return cell2.asuLevel - cell1.asuLevel;
			}
		});
		return cellRecords;
	}

	/**
	 * Uses Build.getSerial on Android O and later, with any exception swallowed, and Build.SERIAL
	 * before that. It falls back to the ro.serialno system property when the result is empty or
	 * Build.UNKNOWN. Only a non-empty value is digested; otherwise "" is returned.
	 */
	public static String getSerialNumber() {
		String serialNumber = "";
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			try {
				serialNumber = Build.getSerial();
			} catch (Exception e) {
			}
		} else {
			serialNumber = Build.SERIAL;
		}
		try {
			if (TextUtils.isEmpty(serialNumber) || Build.UNKNOWN.equals(serialNumber)) {
				Class clazz = Class.forName("android.os.SystemProperties");
				Method getSerial = clazz.getMethod("get", String.class);
				serialNumber = (String) getSerial.invoke(clazz, "ro.serialno");
			}
		} catch (Exception e) {

		}
		if (!TextUtils.isEmpty(serialNumber))
			return DigestUtil.digest(serialNumber.getBytes());

		return "";
	}

	/**
	 * Returns the cached digest if present; otherwise it reads Settings.Secure.ANDROID_ID, trims
	 * it and digests it. A whitespace-only id caches and returns "", which is not treated as
	 * cached, so the next call reads the setting again.
	 */
	public static String getAndroidId() {
		if (!TextUtils.isEmpty(cachedAndroidId))
			return cachedAndroidId;

		try {
			String androidId = Settings.Secure.getString(AppContext.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
			if (!TextUtils.isEmpty(androidId)) {
				String result = androidId.trim();
				String retStr = TextUtils.isEmpty(result) ? "" : DigestUtil.digest(result.getBytes());
				cachedAndroidId = retStr;
				return retStr;
			}
		} catch (Exception ignore) {
		}

		return "";
	}


	/**
	 * Returns the package manager's answer as is, which is null when no installer is recorded; ""
	 * is returned only when the lookup throws.
	 */
	public static String getInstallerPackage() {
		try {
			PackageManager pm = AppContext.getContext().getPackageManager();
			return pm.getInstallerPackageName(AppContext.getContext().getPackageName());
		} catch (Exception ignore) {

		}
		return "";
	}

	/**
	 * subId is passed to TelephonyManager.getSubscriberId(int) through reflection; an empty result
	 * or any exception gives "".
	 */
	public static String getSubscriberId(int subId) {
		try {
			TelephonyManager telephonyManager = (TelephonyManager) AppContext.getContext().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
			Method method = telephonyManager.getClass().getMethod("getSubscriberId", int.class);
			String subscriberId = (String) method.invoke(telephonyManager, subId);
			if (!TextUtils.isEmpty(subscriberId))
				return DigestUtil.digest(subscriberId.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Tries three sources in order: Application.getProcessName on Android P and later, the hidden
	 * ActivityThread.currentProcessName via reflection, then the running process whose pid matches
	 * Process.myPid(). Returns null when all three yield nothing.
	 */
	public static String getProcessName(Context context) {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			String procName = Application.getProcessName();
			if (!TextUtils.isEmpty(procName)) {
				return procName;
			}
		}

		try {
			// Loading with initialize set to false skips the class's static initializer, and
			// catching Throwable lets linkage errors fall through to the next source as well.
			Class<?> activityThread = Class.forName("android.app.ActivityThread", false,
					Application.class.getClassLoader());
			Method method = activityThread.getDeclaredMethod("currentProcessName");
			method.setAccessible(true);
			Object obj = method.invoke(null);
			if (obj instanceof String && !TextUtils.isEmpty((String) obj)) {
				return (String) obj;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

		try {
			ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			List<RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();
			if (processInfoList != null) {
				for (RunningAppProcessInfo appProcess : processInfoList) {
					if (appProcess.pid == Process.myPid()) {
						return appProcess.processName;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Takes the first three characters of the SIM operator string, e.g. "46001" gives "460"; empty
	 * or shorter strings give "".
	 */
	public static String getMcc() {
		String operator = PayUtils.getSimOperator(AppContext.getContext());
		if (!TextUtils.isEmpty(operator) && operator.length() >= 3) {
			return operator.substring(0, 3);
		}
		return "";
	}

	/**
	 * Returns everything after the third character, e.g. "46001" gives "01"; a three-character
	 * operator gives "".
	 */
	public static String getMnc() {
		String operator = PayUtils.getSimOperator(AppContext.getContext());
		if (!TextUtils.isEmpty(operator) && operator.length() >= 3) {
			return operator.substring(3);
		}
		return "";
	}

	/**
	 * Reads ro.tranos.version, then ro.os_product.version if that is empty, through
	 * SystemProperties.get(key, default) with "" as the default. A non-empty result stays in
	 * osVersion and is reused on later calls.
	 */
	public static String getOsVersion() {
		if (TextUtils.isEmpty(osVersion)) {
			try {
				Class clazz = Class.forName("android.os.SystemProperties");
				Method method = clazz.getMethod("get", String.class, String.class);
				osVersion = (String) method.invoke(null, "ro.tranos.version", "");
				if (TextUtils.isEmpty(osVersion))
					osVersion = (String) method.invoke(null, "ro.os_product.version", "");
			} catch (Exception ignore) {

			}
		}
		return osVersion;
	}
}
