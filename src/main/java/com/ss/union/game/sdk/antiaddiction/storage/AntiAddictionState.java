/*
 * Persists anti-addiction limits in one shared-preferences file as two parallel records, one for
 * an account (StateHolder) and one for a device (AntiAddictionStore). Each record has five fields,
 * written together by save and read back by load, plus a boolean trigger flag keyed by id and
 * formatted server date. getRemainTime reads the stored remaining time but returns 0 once that
 * flag is set for the current date. markTriggered sets the flag, and because it clears the shared
 * file first, it carries the other record across the clear.
 */
package com.ss.union.game.sdk.antiaddiction.storage;

import com.ss.union.game.sdk.base.util.SharedPrefs;
import com.ss.union.game.sdk.common.util.DateFormatter;
import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.core.antiAddiction.bean.AntiAddictionBean;

public class AntiAddictionState {

    /**
     * Both nested classes go through this one named store, so a clear from either side also wipes
     * the other's keys.
     */
    private static SharedPrefs getSpStore() {
        return SharedPrefs.getInstance("lg_game_anti_addiction");
    }

    /**
     * 账号维度
     */
    public static class StateHolder {
        /**
         * These key strings identify data already on disk, so renaming one orphans the values
         * written under the old name. The account id stored under this key also prefixes the
         * account's daily trigger-flag key.
         */
        private static final String accountIdKey = "sp_key_anti_addiction_account_id";
        private static final String accountRemainTimeKey = "sp_key_anti_addiction_account_remain_time";
        private static final String accountHolidayKey = "sp_key_anti_addiction_account_is_holiday";
        private static final String accountMinorLimitKey = "sp_key_anti_addiction_account_is_in_minor_limit";
        private static final String accountServerTimeKey = "sp_key_anti_addiction_account_server_time";


        public static void save(AntiAddictionBean antiAddictionBean) {
            // A null bean is ignored and stored fields stay as they were; otherwise all five
            // fields are overwritten together.
            if (antiAddictionBean != null) {
                SharedPrefs spStore = getSpStore();
                spStore.putString(accountIdKey, antiAddictionBean.id);
                spStore.putInt(accountRemainTimeKey, antiAddictionBean.remainTime);
                spStore.putBoolean(accountHolidayKey, antiAddictionBean.holiday);
                spStore.putBoolean(accountMinorLimitKey, antiAddictionBean.minorLimit);
                spStore.putLong(accountServerTimeKey, antiAddictionBean.serverTime);
            }
        }

        public static boolean isHoliday() {
            // Returns false when no record has been saved.
            return getSpStore().getBoolean(accountHolidayKey, false);
        }


        public static int getRemainTime() {
            // A missing value reads as -1. Example: stored 45 with today's flag set returns 0,
            // stored 45 without the flag returns 45, and a missing value returns 0 after the clamp
            // below.
            int remainTime = getSpStore().getInt(accountRemainTimeKey, -1);
            if (hasTriggered()) {
                Logger.log("hasTriggerAnti remainTime set 0");
                return 0;
            }

            if (remainTime < 0) {
                remainTime = 0;
            }
            return remainTime;
        }

        public static long getServerTime() {
            // The stored value is in seconds. When it is missing (-1) or zero, the device clock in
            // seconds is used instead, e.g. 123,456 ms becomes 123.
            long curServerTime = getSpStore().getLong(accountServerTimeKey, -1L);
            if (curServerTime <= 0) {
                curServerTime = System.currentTimeMillis() / 1000;
            }
            return curServerTime;
        }

        /**
         * The bean is loaded before the clear because clear(true) empties the whole shared file.
         * This account's five fields are written back together with any device record and the
         * device's flag for its current day, so only older trigger flags are lost.
         */
        public static void markTriggered() {
            AntiAddictionBean antiAddictionBean = load();
            // The null default shows whether a device record existed, so the device record is
            // written back after the clear only if it was there, and is not created from load
            // defaults.
            String deviceId = getSpStore().getString(AntiAddictionStore.deviceIdKey, null);
            AntiAddictionBean deviceBean = AntiAddictionStore.load();
            // This key is built with the device's own server time, the same way
            // AntiAddictionStore.hasTriggered builds it, so the restored flag is the one that
            // check reads.
            String deviceAntiKey = getSpStore().getString(AntiAddictionStore.deviceIdKey, "") + "_" + DateFormatter.formatDate(AntiAddictionStore.getServerTime() * 1000);
            boolean deviceTriggered = getSpStore().getBoolean(deviceAntiKey, false);
            getSpStore().clear(true);
            save(antiAddictionBean);
            if (deviceId != null) {
                AntiAddictionStore.save(deviceBean);
            }
            if (deviceTriggered) {
                getSpStore().putBoolean(deviceAntiKey, true);
            }

            // The key is built after the record is saved back, so it uses the same id and server
            // time that hasTriggered reads; getRemainTime then returns 0 while both still match.
            String antiKey = getSpStore().getString(accountIdKey, "") + "_" + DateFormatter.formatDate(getServerTime() * 1000);
            getSpStore().putBoolean(antiKey, true);
        }

        private static boolean hasTriggered() {
            // Seconds are converted to milliseconds before formatting; the key is the id, an
            // underscore, and the formatted date.
            String antiKey = getSpStore().getString(accountIdKey, "") + "_" + DateFormatter.formatDate(getServerTime() * 1000);
            return getSpStore().getBoolean(antiKey, false);
        }

        public static AntiAddictionBean load() {
            // Each missing key falls back to the value a fresh AntiAddictionBean already holds. A
            // new object is returned on each call, and edits to it are not stored until save is
            // called.
            AntiAddictionBean antiAddictionBean = new AntiAddictionBean();
            SharedPrefs spStore = getSpStore();
            antiAddictionBean.id = spStore.getString(accountIdKey, antiAddictionBean.id);
            antiAddictionBean.remainTime = spStore.getInt(accountRemainTimeKey, antiAddictionBean.remainTime);
            antiAddictionBean.holiday = spStore.getBoolean(accountHolidayKey, antiAddictionBean.holiday);
            antiAddictionBean.minorLimit = spStore.getBoolean(accountMinorLimitKey, antiAddictionBean.minorLimit);
            antiAddictionBean.serverTime = spStore.getLong(accountServerTimeKey, antiAddictionBean.serverTime);
            return antiAddictionBean;
        }

        /** The names that AntiAddictionAccount calls: load, getRemainTime, markTriggered. */
        public static AntiAddictionBean getCachedBean() {
            // Reads storage on every call; nothing is held in memory.
            return load();
        }

        public static int getRemainingMinutes() {
            return getRemainTime();
        }

        public static void reset() {
            // Sets the current date's trigger flag instead of clearing limits, so getRemainTime
            // returns 0 afterwards on the same date.
            markTriggered();
        }
    }

    /**
     * 设备维度
     */
    public static class AntiAddictionStore {
        /**
         * Same layout as the account keys, under device names in the same file; the stored device
         * id prefixes the device's daily trigger-flag key.
         */
        private static final String deviceIdKey = "sp_key_anti_addiction_device_id";
        private static final String deviceRemainTimeKey = "sp_key_anti_addiction_device_remain_time";
        private static final String deviceHolidayKey = "sp_key_anti_addiction_device_is_holiday";
        private static final String deviceMinorLimitKey = "sp_key_anti_addiction_device_is_in_minor_limit";
        private static final String deviceServerTimeKey = "sp_key_anti_addiction_device_server_time";


        public static void save(AntiAddictionBean antiAddictionBean) {
            // A null bean leaves the stored device fields unchanged.
            if (antiAddictionBean != null) {
                SharedPrefs spStore = getSpStore();
                spStore.putString(deviceIdKey, antiAddictionBean.id);
                spStore.putInt(deviceRemainTimeKey, antiAddictionBean.remainTime);
                spStore.putBoolean(deviceHolidayKey, antiAddictionBean.holiday);
                spStore.putBoolean(deviceMinorLimitKey, antiAddictionBean.minorLimit);
                spStore.putLong(deviceServerTimeKey, antiAddictionBean.serverTime);
            }
        }

        public static boolean isHoliday() {
            return getSpStore().getBoolean(deviceHolidayKey, false);
        }

        public static int getRemainTime() {
            // Same override and clamp as the account version, but driven by the device id and the
            // device server time.
            int remainTime = getSpStore().getInt(deviceRemainTimeKey, -1);
            if (hasTriggered()) {
                Logger.log("hasTriggerAnti remainTime set 0");
                return 0;
            }

            if (remainTime < 0) {
                remainTime = 0;
            }
            return remainTime;
        }

        public static long getServerTime() {
            // Falls back to the device clock in seconds when the stored value is missing or not
            // positive.
            long curServerTime = getSpStore().getLong(deviceServerTimeKey, -1L);
            if (curServerTime <= 0) {
                curServerTime = System.currentTimeMillis() / 1000;
            }
            return curServerTime;
        }

        /**
         * Same sequence as the account version, with the account record and its current-day flag
         * written back after the clear.
         */
        public static void markTriggered() {
            AntiAddictionBean antiAddictionBean = load();
            // The null default shows whether an account record existed, so the account record is
            // restored only if it was stored before the clear.
            String accountId = getSpStore().getString(StateHolder.accountIdKey, null);
            AntiAddictionBean accountBean = StateHolder.load();
            // This key uses the account's server time, matching StateHolder.hasTriggered, so the
            // account's current-date flag survives the clear.
            String accountAntiKey = getSpStore().getString(StateHolder.accountIdKey, "") + "_" + DateFormatter.formatDate(StateHolder.getServerTime() * 1000);
            boolean accountTriggered = getSpStore().getBoolean(accountAntiKey, false);
            getSpStore().clear(true);
            save(antiAddictionBean);
            if (accountId != null) {
                StateHolder.save(accountBean);
            }
            if (accountTriggered) {
                getSpStore().putBoolean(accountAntiKey, true);
            }

            // Computed after the device record is saved back, so it matches the key hasTriggered
            // builds.
            String antiKey = getSpStore().getString(deviceIdKey, "") + "_" + DateFormatter.formatDate(getServerTime() * 1000);
            getSpStore().putBoolean(antiKey, true);
        }

        private static boolean hasTriggered() {
            String antiKey = getSpStore().getString(deviceIdKey, "") + "_" + DateFormatter.formatDate(getServerTime() * 1000);
            return getSpStore().getBoolean(antiKey, false);
        }

        public static AntiAddictionBean load() {
            // Missing keys keep the fresh bean's defaults; the returned object is new on each
            // call.
            AntiAddictionBean antiAddictionBean = new AntiAddictionBean();
            SharedPrefs spStore = getSpStore();
            antiAddictionBean.id = spStore.getString(deviceIdKey, antiAddictionBean.id);
            antiAddictionBean.remainTime = spStore.getInt(deviceRemainTimeKey, antiAddictionBean.remainTime);
            antiAddictionBean.holiday = spStore.getBoolean(deviceHolidayKey, antiAddictionBean.holiday);
            antiAddictionBean.minorLimit = spStore.getBoolean(deviceMinorLimitKey, antiAddictionBean.minorLimit);
            antiAddictionBean.serverTime = spStore.getLong(deviceServerTimeKey, antiAddictionBean.serverTime);
            return antiAddictionBean;
        }

        /** The names that the device check calls: load, save, getRemainTime, markTriggered. */
        public static AntiAddictionBean getBean() {
            return load();
        }

        public static void saveBean(AntiAddictionBean bean) {
            // Null input is ignored, as in save.
            save(bean);
        }

        public static int getRemainingMinutes() {
            return getRemainTime();
        }

        public static void onTimeUp() {
            // Sets the device's current-date trigger flag, so getRemainTime returns 0 for the rest
            // of that date.
            markTriggered();
        }
    }
}
