/*
 * Static helpers that check Build.VERSION.SDK_INT and call either the newer platform method or an
 * older fallback. They also include small value checks, equality and hash helpers, an identity
 * string writer, lookup of a parent activity for up navigation, and a comparison of media-browse
 * paging extras. getUpIntent and getUpIntentForComponent both rely on getParentActivityName. They
 * look the parent up twice: once to find it, and once to decide whether it is a top-level
 * activity.
 */
package ui.compat;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Trace;
import android.widget.EdgeEffect;

import java.util.Arrays;
import java.util.Objects;

public final class CompatUtils {

    /**
     * Zero and positive values come back unchanged. Any negative value throws an
     * IllegalArgumentException with no message.
     */
    public static int checkNonNegative(int value) {
        if (value >= 0) {
            return value;
        }

        throw new IllegalArgumentException();
    }

    /**
     * For example, clampValue(15, 0, 10) gives 10, clampValue(-3, 0, 10) gives 0, and
     * clampValue(4, 0, 10) gives 4.
     */
    public static int clampValue(int value, int min, int max) {
        return (value < min) ? min : ((value > max) ? max : value);
    }

    // Returns 0 when granted, -1 when the permission is denied and -2 when its app op is denied
    public static int checkOpPermission(Context context, String permission) {
        int pid = android.os.Process.myPid();
        int uid = android.os.Process.myUid();
        String packageName = context.getPackageName();
        int result = context.checkPermission(permission, pid, uid);
        // A plain permission denial returns -1 at once, and app ops are not consulted.
        if (result == PackageManager.PERMISSION_DENIED) {
            return result;
        }
        String op;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            op = AppOpsManager.permissionToOp(permission);
        } else {
            op = null;
        }
        // op is null below API 23 and for permissions that have no app op. In that case the
        // granted permission check alone decides the result.
        if (op != null) {
            // With no package name, the first package that shares this uid is used. If the uid has
            // no package, the permission is treated as denied.
            if (packageName == null) {
                String[] packages = context.getPackageManager().getPackagesForUid(uid);
                if (packages == null || packages.length <= 0) {
                    return PackageManager.PERMISSION_DENIED;
                }
                packageName = packages[0];
            }
            int mode;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // noteProxyOpNoThrow records the use of the op and returns its mode instead of
                // throwing. Any mode other than MODE_ALLOWED makes the method return -2.
                mode = context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(op, packageName);
            } else {
                mode = AppOpsManager.MODE_IGNORED;
            }
            if (mode != AppOpsManager.MODE_ALLOWED) {
                return -2;
            }
        }
        return PackageManager.PERMISSION_GRANTED;
    }

    public static boolean objectsEqual(Object first, Object second) {
        // Objects.equals needs API 19. The fallback gives the same answer: it is true for the same
        // reference, including both null, and otherwise first.equals(second) decides when first is
        // not null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Objects.equals(first, second);
        } else {
            if ((first == second) || ((first != null) && (first.equals(second)))) {
                return true;
            } else {
                return false;
            }
        }
    }

    public static int hashObjects(Object... values) {
        // Order matters because this is Arrays.hashCode of the varargs array. For example,
        // hashObjects() with no arguments gives 1.
        return Arrays.hashCode(values);
    }

    public static void appendIdentity(Object obj, StringBuilder builder) {
        if (obj != null) {
            String name = obj.getClass().getSimpleName();
            // Anonymous classes have an empty simple name, so the part after the last '.' of the
            // full name is used, for example "a.b.Outer$1" gives "Outer$1".
            if (name.length() <= 0) {
                name = obj.getClass().getName();
                int lastDot = name.lastIndexOf('.');
                if (lastDot > 0) {
                    name = name.substring((lastDot + 1));
                }
            }

            // Writes the name, then '{', then the identity hash in hex. No closing brace is
            // appended here.
            builder.append(name).append('{').append(Integer.toHexString(System.identityHashCode(obj)));
        } else {
            builder.append("null");
        }
    }

    public static void beginTrace(String sectionName) {
        // Trace sections nest per thread. beginTrace and endTrace both do nothing below API 18, so
        // a begin and its end stay paired on every API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Trace.beginSection(sectionName);
        }
    }

    public static void endTrace() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Trace.endSection();
        }
    }

    public static void pullEdgeEffect(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        // The two-argument onPull exists from API 21. Older versions take only the pull distance,
        // and the displacement is dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            edgeEffect.onPull(deltaDistance, displacement);
        } else {
            edgeEffect.onPull(deltaDistance);
        }
    }

    public static Intent getUpIntentForComponent(Context context, ComponentName componentName) throws PackageManager.NameNotFoundException {
        String parentName = CompatUtils.getParentActivityName(context, componentName);
        // Null means the manifest declares no parent. A parent that has no parent of its own gets
        // a main launcher intent, and any other parent gets a plain explicit intent.
        if (parentName == null) {
            return null;
        } else {
            ComponentName target = new ComponentName(componentName.getPackageName(), parentName);
            if (CompatUtils.getParentActivityName(context, target) == null) {
                return Intent.makeMainActivity(target);
            } else {
                return new Intent().setComponent(target);
            }
        }
    }

    public static Intent getUpIntent(Activity activity) {
        // The platform's own parent intent is tried first, and the manifest is read directly only
        // when it is null.
        Intent parentIntent = activity.getParentActivityIntent();
        if (parentIntent != null) {
            return parentIntent;
        }
        String parentName;
        try {
            parentName = CompatUtils.getParentActivityName(activity, activity.getComponentName());
        } catch (PackageManager.NameNotFoundException e) {
            // A missing entry for the activity itself is rethrown as an unchecked exception, while
            // a missing parent entry returns null.
            throw new IllegalArgumentException(e);
        }
        if (parentName == null) {
            return null;
        }
        ComponentName target = new ComponentName(activity, parentName);
        try {
            if (CompatUtils.getParentActivityName(activity, target) == null) {
                return Intent.makeMainActivity(target);
            } else {
                return new Intent().setComponent(target);
            }
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    // Reads the parent activity from the manifest attribute or the support meta-data entry
    public static String getParentActivityName(Context context, ComponentName componentName) throws PackageManager.NameNotFoundException {
        // Without GET_META_DATA metaData would be null and the support entry could never be found.
        ActivityInfo activityInfo = context.getPackageManager().getActivityInfo(componentName, PackageManager.GET_META_DATA);
        // The manifest's parentActivityName attribute takes priority over the meta-data entry.
        String parentName = activityInfo.parentActivityName;
        if (parentName != null) {
            return parentName;
        } else {
            Bundle metaData = activityInfo.metaData;
            if (metaData == null) {
                return null;
            } else {
                parentName = metaData.getString("android.support.PARENT_ACTIVITY");
                if (parentName == null) {
                    return null;
                } else if (parentName.charAt(0) == '.') {
                    parentName = (context.getPackageName() + parentName);
                    return parentName;
                } else {
                    return parentName;
                }
            }
        }
    }

    /**
     * Two bundles are equal when their page and page-size extras match, and a missing key reads as
     * -1. A null bundle counts as one with neither key. For example, null against an empty bundle
     * gives true, but null against a bundle whose page is 0 gives false.
     */
    public static boolean equalsPageExtras(Bundle a, Bundle b) {
        if (a == b) {
            return true;
        }
        if (a == null) {
            return !(b.getInt("android.media.browse.extra.PAGE", -1) != -1 || b.getInt("android.media.browse.extra.PAGE_SIZE", -1) != -1);
        }
        if (b != null) {
            if (a.getInt("android.media.browse.extra.PAGE", -1) == b.getInt("android.media.browse.extra.PAGE", -1)) {
                if (a.getInt("android.media.browse.extra.PAGE_SIZE", -1) == b.getInt("android.media.browse.extra.PAGE_SIZE", -1)) {
                    return true;
                }
            }
        } else {
            return !(a.getInt("android.media.browse.extra.PAGE", -1) != -1 || a.getInt("android.media.browse.extra.PAGE_SIZE", -1) != -1);
        }

        return false;
    }
}
