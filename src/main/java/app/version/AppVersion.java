/*
 * Represents a three-part major.minor.patch version, reads it from an installed package's version
 * name, and compares versions. getInstalledVersion builds an instance from the package manager,
 * and isAtLeast then tests it against a required minimum. Instances are immutable, and equals and
 * hashCode agree on all three parts.
 */
package app.version;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class AppVersion {

    public final int major;
    public final int minor;
    public final int patch;

    public AppVersion(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    // Version of the installed LINE app, or null when it is missing or its version name cannot be parsed.
    @Nullable
    public static AppVersion getInstalledVersion(@NonNull Context context) {
        final PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo("jp.naver.line.android", PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }

        final String name = packageInfo.versionName;
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        final StringTokenizer tokenizer = new StringTokenizer(name, ".");
        try {
            return new AppVersion(
                    Integer.parseInt(tokenizer.nextToken()),
                    Integer.parseInt(tokenizer.nextToken()),
                    Integer.parseInt(tokenizer.nextToken())
            );
        } catch (NumberFormatException | NullPointerException | NoSuchElementException e) {
            return null;
        }
    }

    /**
     * Compares part by part and decides at the first part that differs; a null argument returns
     * false. Example: 10.21.5 against 10.3.0 has equal majors, then 21 versus 3 gives true.
     */
    public boolean isAtLeast(@Nullable AppVersion version) {
        if (version == null) {
            return false;
        }
        if (major != version.major) {
            return major >= version.major;
        }
        if (minor != version.minor) {
            return minor >= version.minor;
        }
        return patch >= version.patch;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, so a subclass instance never equals an AppVersion.
        if (o == null || AppVersion.class != o.getClass()) return false;

        final AppVersion that = (AppVersion) o;

        if (major != that.major) return false;
        if (minor != that.minor) return false;
        return patch == that.patch;
    }

    @Override
    public int hashCode() {
        int result = major;
        result = 31 * result + minor;
        result = 31 * result + patch;
        return result;
    }
}
