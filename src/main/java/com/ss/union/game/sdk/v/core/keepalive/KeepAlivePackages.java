/*
 * Identifies the two companion package names and offers lookups over them. isPackage32 and
 * isPackage64 match the exact names and return false for null or empty input. hasNativeLibs scans
 * an archive's entry names for armeabi library folders.
 */
package com.ss.union.game.sdk.v.core.keepalive;

import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import java.io.File;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

class KeepAlivePackages
{
    private static final String PACKAGE_32 = "com.playgame.havefun";
    private static final String PACKAGE_64 = "com.playgame.havefun64";

    public static boolean isPackage32(String packageName)
    {
        if (TextUtils.isEmpty(packageName))
        {
            return false;
        }

        // The comparison is exact and case-sensitive; a suffix or a prefix does not match.
        return PACKAGE_32.equals(packageName);
    }

    public static boolean isPackage64(String packageName)
    {
        if (TextUtils.isEmpty(packageName))
        {
            return false;
        }

        return PACKAGE_64.equals(packageName);
    }

    // 包内含 armeabi 库时返回 false，不含或读取失败时返回 true
    @RequiresApi(api = 19)
    public static boolean hasNativeLibs(File file)
    {
        // Try-with-resources closes the archive on every path, including the early return on a
        // match.
        try (ZipFile zipFile = new ZipFile(file))
        {
            Enumeration<? extends ZipEntry> enumeration = zipFile.entries();

            while (enumeration.hasMoreElements())
            {
                ZipEntry zipEntry = enumeration.nextElement();
                String entryName = zipEntry.getName();

                // The test is a substring match on the full entry path, so for example
                // "lib/armeabi-v7a/libx.so" matches, and the scan stops at the first matching
                // entry.
                if (entryName.contains("lib/armeabi") || entryName.contains("lib/armeabi-v7a"))
                {
                    return false;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // An unreadable or missing file gives the same result as an archive without those
            // folders.
            return true;
        }

        return true;
    }

    public static String getPackage32Name()
    {
        return PACKAGE_32;
    }

    public static String getPackage64Name()
    {
        return PACKAGE_64;
    }
}
