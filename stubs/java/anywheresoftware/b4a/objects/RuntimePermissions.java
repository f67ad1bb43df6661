// Replacement for part of the B4A runtime: runtime permission requests and the app's external folder.
// Written here from its callers.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Process;

import anywheresoftware.b4a.BA;

import java.io.File;

public class RuntimePermissions {
    public static final String PERMISSION_WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

    /**
     * A granted permission gives main's Activity_PermissionResult(permission, True) at once (posted);
     * otherwise Android asks the user and main's onRequestPermissionsResult raises the result.
     */
    public void CheckAndRequest(BA ba, String permission) {
        Activity a = BA.currentActivity();
        boolean granted = BA.applicationContext.checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
        if (granted || a == null) BA.post(() -> permissionResult(permission, granted));
        else a.requestPermissions(new String[] {permission}, 1);
    }

    private static void permissionResult(String permission, boolean granted) {
        try {
            BA main = (BA) Class.forName(BA.applicationContext.getPackageName() + ".main").getField("processBA").get(null);
            main.raiseEvent2(null, true, "activity_permissionresult", false, permission, granted);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** The app's own folder on the external storage (no permission needed), with the sub folder made. */
    public String GetSafeDirDefaultExternal(String subFolder) {
        File dir = BA.applicationContext.getExternalFilesDir(null);
        if (dir == null) dir = BA.applicationContext.getFilesDir();
        if (subFolder != null && subFolder.length() > 0) dir = new File(dir, subFolder);
        dir.mkdirs();
        return dir.getPath();
    }
}
