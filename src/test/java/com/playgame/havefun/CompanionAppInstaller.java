package com.playgame.havefun;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;

import com.ss.union.game.sdk.vcenter.command.CommandService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Installs the companion app's stand-in (stubs/com/playgame/havefun) on the Robolectric device, as the
 * user installs the real app: its package and keep-alive activity, its keep-alive and game-center
 * services and its ad provider; and the game's command service for the companion app's binds. For the
 * tests and the example game's run.
 */
public final class CompanionAppInstaller {

    public static CompanionApp install() {
        Application app = RuntimeEnvironment.getApplication();
        CompanionApp companion = CompanionApp.get();
        // The package is installed first, so package lookups find the companion app before any of
        // its components.
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = CompanionApp.PACKAGE;
        info.versionCode = CompanionApp.VERSION_CODE;
        info.versionName = CompanionApp.VERSION_NAME;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = CompanionApp.PACKAGE;
        info.applicationInfo.nonLocalizedLabel = CompanionApp.NAME;
        pm.installPackage(info);
        ResolveInfo keepAliveActivity = new ResolveInfo();
        keepAliveActivity.activityInfo = new ActivityInfo();
        keepAliveActivity.activityInfo.packageName = CompanionApp.PACKAGE;
        keepAliveActivity.activityInfo.name = CompanionApp.PACKAGE + ".KeepAliveActivity";
        // This is registered for this exact Intent: action, package and default category. A lookup
        // without the category finds nothing.
        pm.addResolveInfoForIntent(new Intent(CompanionApp.KEEP_ALIVE_ACTION).setPackage(CompanionApp.PACKAGE)
                .addCategory(Intent.CATEGORY_DEFAULT), keepAliveActivity);
        ShadowApplication device = shadowOf(app);
        // This is matched by Intent, so keep-alive binds must use exactly this component-only
        // Intent.
        device.setComponentNameAndServiceForBindServiceForIntent(
                new Intent().setComponent(CompanionApp.KEEP_ALIVE_SERVICE), CompanionApp.KEEP_ALIVE_SERVICE,
                companion.keepAliveService);
        // The game-center service's bind Intent differs on every bind (its type), so it is the default.
        device.setComponentNameAndServiceForBindService(CompanionApp.CENTER_SERVICE, companion.centerService);
        // Queries on AD_AUTHORITY reach this provider.
        Robolectric.setupContentProvider(AdProvider.class, CompanionApp.AD_AUTHORITY);
        // The game's own command service, which the device starts when the companion app binds to it.
        ComponentName commands = new ComponentName(app, CommandService.class);
        // onBind(null) runs once here, so every bind to the command service gets this one binder.
        device.setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(commands), commands,
                Robolectric.setupService(CommandService.class).onBind(null));
        // This returns the same CompanionApp.get() instance whose services were registered above.
        return companion;
    }
}
