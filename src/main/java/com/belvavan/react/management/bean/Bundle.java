/*
 * Describes one dynamic package in two roles: a record from the server's JSON, with field names
 * for Gson via @SerializedName, and a row of a Room table, with column names via @ColumnInfo. The
 * raw start-argument text is kept in startArg and expanded into the transient startArgBundle by
 * buildStartArg. That expansion is run again whenever the text may have changed: when update()
 * merges a newer startArg, and after Java deserialization. update() takes over only the start
 * settings of a newer record, while the copy constructor duplicates every stored field except the
 * row id.
 */
package com.belvavan.react.management.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;
import app.config.parse.AppHelper;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.Future;

/**
 * 动态包的描述，既是服务端返回的JSON对象，也是Room数据库中的一条记录
 */
@Entity(indices = {@Index(value = {"bundle_id", "bundle_version"},  unique = true)})
public class Bundle implements Serializable {
    public static final String COMPRESS_NONE = "none";
    public static final String COMPRESS_1 = "zip";



    public static final String STATE_TEST = "TEST";
    public static final String STATE_RELEASE = "RELEASE";
    public static final String STATE_UNPUBLISH = "UNPUBLISH";

    public static final int DISCARD_NONE = 0x00;
    public static final int DISCARD_UPDATE = 0x01;
    public static final int DISCARD_LOCAL = 0x02;

    // Start options checked against the FLAG_ values; update() treats any change here as needing a
    // restart.
    @SerializedName("startFlag")
    @ColumnInfo(name = "start_flag")
    public int startFlag;

    // Single-bit values (0x01 and 0x04), so each can be tested on startFlag with a bitwise AND
    // independently of the other.
    public static final int FLAG_FULLSCREEN = 0x01;
    public static final int FLAG_CHECK_BEFORE_START = 0x04;

    // Each failure code is the negative of the matching success code (10/-10, 20/-20); STATUS_INIT
    // equals the int default 0, so a new Bundle's bundleStatus starts equal to it.
    public static final int STATUS_INIT = 0;                //下载器初始状态，没有下载过
    public static final int STATUS_DOWNLOADED = 10;//下载成功
    public static final int STATUS_DOWNLOAD_FAIL = -10;//下载失败
    public static final int STATUS_DECOMPRESSED = 20;//解压缩成功
    public static final int STATUS_DECOMPRESS_FAIL = -20;//解压缩失败
    public static final int RUNNING = 90;

    @PrimaryKey(autoGenerate = true)
    public int id;

    // Together with bundleVersion this forms the unique index, so the table holds at most one row
    // per id/version pair.
    @SerializedName("bundleId")
    @ColumnInfo(name = "bundle_id")
    public int bundleId;

    @SerializedName("bundleVersion")
    @ColumnInfo(name = "bundle_version")
    public int bundleVersion;

    @SerializedName("minSdkVersion")
    @ColumnInfo(name = "min_sdk_version")
    public int minSdkVersion;

    @SerializedName("compression")
    @ColumnInfo(name = "compression")
    public String compression;

    @SerializedName("bundleSize")
    @ColumnInfo(name = "bundle_size")
    public double bundleSize;

    @SerializedName("bundleMd5")
    @ColumnInfo(name = "bundle_md5")
    public String bundleMd5;

    @SerializedName("bundleUrl")
    @ColumnInfo(name = "bundle_url")
    public String bundleUrl;

    // Raw argument text stored as-is; startArgBundle is derived from it and has to be rebuilt
    // whenever it changes.
    @SerializedName("bundleArg")
    @ColumnInfo(name = "bundle_arg")
    public String startArg;

    public Bundle() {
    }

    // Kept out of the table by @Ignore and out of Java serialization by transient; Gson also skips
    // transient fields by default, so its contents come from buildStartArg or the copy
    // constructor.
    @Ignore
    public transient android.os.Bundle startArgBundle = new android.os.Bundle();

    // Clears first so keys from an earlier startArg don't survive; an empty or null startArg
    // leaves the bundle empty. Any failure (unparseable text, a null result, a value that is not a
    // String) is swallowed, and keys copied before the failure stay in the bundle.
    private void buildStartArg() {
        startArgBundle.clear();
        try {
            if (!TextUtils.isEmpty(startArg)) {
                Map<String, String> map = AppHelper.fromJson(startArg, Map.class);
                for (String key : map.keySet()) {
                    startArgBundle.putString(key, map.get(key));
                }
            }
        } catch (Throwable e) {
            // 参数不是有效的JSON时忽略
        }
    }

    // Transient fields come back null and field initializers don't run during deserialization, so
    // the bundle is recreated here; without this, buildStartArg's clear() would throw.
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        startArgBundle = new android.os.Bundle();
        buildStartArg();
    }

    @SerializedName("modulePath")
    @ColumnInfo(name = "module_path")
    public String modulePath;

    @SerializedName("moduleName")
    @ColumnInfo(name = "module_name")
    public String moduleName;

    @SerializedName("bundleTitle")
    @ColumnInfo(name = "bundle_title")
    public String bundleTitle;

    @SerializedName("bundleFilePath")
    @ColumnInfo(name = "bundle_file_path")
    public String filePath;

    @SerializedName("bundleStatus")
    @ColumnInfo(name = "bundle_status")
    public int bundleStatus;

    /**
     * 压缩文件路径
     */
    @SerializedName("compressPath")
    @ColumnInfo(name = "compress_path")
    public String compressPath;




    @SerializedName("dbDiscard")
    @ColumnInfo(name = "db_discard")
    public int dbDiscard;



    // Not persisted and not serialized, so it is null on a copy, on a row loaded from the table
    // and after deserialization.
    @Ignore
    public transient Future decompressTask;

    /**
     * 通过新的Bundle来更新原有的动态包
     *
     * @param update 新的Bundle
     * @return true:startArg或startFlag发生了变化
     * false:没有变化
     */
    public boolean update(@NonNull Bundle update) {

        // Only startArg and startFlag are merged; other fields of update, such as bundleVersion or
        // bundleUrl, are ignored. Example: same startArg, startFlag 0 here and 1 in update, gives
        // startFlag 1 and returns true.
        boolean needRestart = false;
        // TextUtils.equals treats two nulls as equal, so arguments are rebuilt only when the text
        // really differs.
        if (!TextUtils.equals(startArg, update.startArg)) {
            this.startArg = update.startArg;
            buildStartArg();
            needRestart = true;
        }
        if (this.startFlag != update.startFlag) {
            this.startFlag = update.startFlag;
            needRestart = true;
        }

        return needRestart;
    }

    public Bundle(@NonNull Bundle copy) {
        this.bundleId = copy.bundleId;
        this.bundleVersion = copy.bundleVersion;
        this.minSdkVersion = copy.minSdkVersion;
        this.compression = copy.compression;
        this.bundleSize = copy.bundleSize;
        this.bundleMd5 = copy.bundleMd5;
        this.bundleUrl = copy.bundleUrl;
        this.startArg = copy.startArg;
        this.startFlag = copy.startFlag;
        this.modulePath = copy.modulePath;
        this.moduleName = copy.moduleName;
        this.bundleTitle = copy.bundleTitle;
        this.filePath = copy.filePath;
        this.bundleStatus = copy.bundleStatus;
        this.compressPath = copy.compressPath;
        this.dbDiscard = copy.dbDiscard;
        // Gives the copy its own android Bundle instance, so clearing or rebuilding one object's
        // arguments leaves the other's intact.
        this.startArgBundle = new android.os.Bundle(copy.startArgBundle);
    }
}
