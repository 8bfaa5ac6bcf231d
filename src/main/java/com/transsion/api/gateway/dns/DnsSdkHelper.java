/*
 * Static helpers for the gateway DNS code: holding the application Context, reading the
 * advertising id, decrypting AES-GCM payloads, running work off the main thread, draining streams
 * and hashing to MD5 hex. The advertising-id fetch binds a service, makes two binder calls on one
 * binder, then unbinds. Decryption takes its key from the first 16 characters of
 * GateWaySdk.getSecret().
 */
package com.transsion.api.gateway.dns;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.util.Base64;

import androidx.annotation.RequiresApi;

import com.transsion.api.gateway.GateWaySdk;
import com.transsion.api.gateway.utils.AdIdInfo;
import com.transsion.api.gateway.utils.AdIdServiceConnection;
import com.transsion.api.gateway.utils.ThreadPools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Objects;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DnsSdkHelper {

    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    /**
     * appContext must be assigned before this is called, or a NullPointerException with the given
     * message is thrown.
     */
    public static Context getAppContext() {
        Context context = appContext;
        Objects.requireNonNull(context, "u should init first");
        return context;
    }

    /**
     * get advertising id
     *
     * @return advertising id and its tracking flag
     */
    public static AdIdInfo fetchAdIdInfo(Context mContext) throws Exception {
        // Rejects the main thread with IllegalStateException before doing any work.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }
        try {
            PackageManager pm = mContext.getPackageManager();
            // getPackageInfo throws when this package is not installed, and the exception is
            // passed on unchanged.
            pm.getPackageInfo("com.android.vending", 0);
        } catch (Exception e) {
            throw e;
        }
        AdIdServiceConnection serviceConnection = new AdIdServiceConnection();
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        // A false result from bindService becomes an IOException, so the unbind in the later
        // finally block is reached only after a successful bind.
        boolean bindResult = mContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        if (!bindResult) {
            throw new IOException("Google Play connection failed");
        }
        try {
            String adId = null;
            boolean adIdTrack = false;
            IBinder adBinder = serviceConnection.getBinder();
            // query ad id
            Parcel adOut = Parcel.obtain();
            Parcel adDataIn = Parcel.obtain();
            try {
                adOut.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                // After the interface token, the reply carries an exception header, read by
                // readException, and then the id string.
                adBinder.transact(1/* query ad */, adOut, adDataIn, 0);
                adDataIn.readException();
                adId = adDataIn.readString();
            } finally {
                adDataIn.recycle();
                adOut.recycle();
            }

            // query ad track
            Parcel adTrackBOut = Parcel.obtain();
            Parcel adTrackBIn = Parcel.obtain();
            try {
                adTrackBOut.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                adTrackBOut.writeInt(1);
                adBinder.transact(2/* query ad track limit */, adTrackBOut, adTrackBIn, 0);
                adTrackBIn.readException();
                // Any nonzero int in the reply maps to true.
                adIdTrack = 0 != adTrackBIn.readInt();
            } finally {
                adTrackBIn.recycle();
                adTrackBOut.recycle();
            }
            return new AdIdInfo(adId, adIdTrack);
        } catch (Exception e) {
            throw e;
        } finally {
            // The service is unbound in both the success and the failure paths.
            mContext.unbindService(serviceConnection);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static String decryptAesGcm(String encryptedText) throws InvalidAlgorithmParameterException, NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        // 解码 Base64 编码的加密数据
        byte[] encryptedBytes = Base64.decode(encryptedText, Base64.NO_WRAP);

        // 提取IV和加密数据
        byte[] iv = new byte[12]; // IV的长度为12字节（96位）
        // The decoded bytes are split into a 12-byte IV and the rest. For example, 40 decoded
        // bytes give a 12-byte IV and 28 cipher bytes, of which 16 are the GCM tag, leaving 12
        // plaintext bytes. Input shorter than 12 bytes makes a negative array size and throws.
        byte[] cipherText = new byte[encryptedBytes.length - iv.length];
        System.arraycopy(encryptedBytes, 0, iv, 0, iv.length);
        System.arraycopy(encryptedBytes, iv.length, cipherText, 0, cipherText.length);

        // 创建AES-GCM解密实例
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");

        // 提供密钥和IV参数规范
        SecretKeySpec secretKeySpec = new SecretKeySpec(GateWaySdk.getSecret().substring(0, 16).getBytes(StandardCharsets.UTF_8), "AES");
        // The tag length is 128 bits. The key is the UTF-8 bytes of the secret's first 16
        // characters, and a secret shorter than 16 characters throws
        // StringIndexOutOfBoundsException.
        GCMParameterSpec gcmParameterSpec = new GCMParameterSpec(128, iv);
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, gcmParameterSpec);

        // 解密加密的字节数组
        byte[] decryptedBytes = cipher.doFinal(cipherText);
        // 将解密后的字节数组转换为字符串
        String decryptedText = new String(decryptedBytes);
        return decryptedText;
    }

    public static void runOffMainThread(Runnable runnable) {
        // Only main-thread calls are queued on ThreadPools.executor. Calls from any other thread
        // run synchronously before this method returns.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            ThreadPools.executor.execute(runnable);
        } else {
            runnable.run();
        }
    }

    // reads the stream until read() returns no more bytes
    public static byte[] readBytes(InputStream stream) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // The stream is not closed here, so the caller still owns it.
        byte[] buffer = new byte[8024];
        while (true) {
            int read = stream.read(buffer);
            if (read <= 0) {
                return outputStream.toByteArray();
            }
            outputStream.write(buffer, 0, read);
        }
    }

    public static String md5Hex(String src) {
        MessageDigest bmd5;
        try {
            bmd5 = MessageDigest.getInstance("MD5");
            bmd5.update(src.getBytes());
            int i;
            StringBuilder stringBuffer = new StringBuilder();
            byte[] digest = bmd5.digest();
            // Each signed byte is moved into 0..255 and padded to two hex digits. For example, -1
            // becomes 255 and then "ff", and 10 becomes "a" and then "0a", giving 32 characters
            // for the 16-byte digest.
            for (int value : digest) {
                i = value;
                if (i < 0) {
                    i += 256;
                }
                String s = Integer.toHexString(i);
                while (s.length() < 2) {
                    s = "0" + s;
                }
                stringBuffer.append(s);
            }
            return stringBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 is unavailable, and then an empty string is returned.
        return "";
    }

}
