/*
 * Fixes the expected results of the CompatUtils helpers under Robolectric. It covers argument
 * checks and clamping, null-tolerant equality and hashing, and identity text. It also covers the
 * camera permission combined with its app op, parent-activity lookup from manifest metadata with
 * the Up intents built from it, and comparison of media-browse paging extras. Activities,
 * permissions and app-op modes are set on the test's Robolectric application through its shadows,
 * so each test sees only what it registers.
 */
package ui.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CompatUtilsTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void argumentChecksAndClamp() {
        assertEquals(0, CompatUtils.checkNonNegative(0));
        try {
            CompatUtils.checkNonNegative(-1);
            throw new AssertionError("a negative value passed");
        } catch (IllegalArgumentException expected) {
            // Besides the exception type, the test expects the exception to carry no message at
            // all.
            assertNull(expected.getMessage());
        }
        // The arguments are value, low bound, high bound: 15 clamps down to 10, -3 clamps up to 0,
        // and 4 is already inside and stays 4.
        assertEquals(10, CompatUtils.clampValue(15, 0, 10));
        assertEquals(0, CompatUtils.clampValue(-3, 0, 10));
        assertEquals(4, CompatUtils.clampValue(4, 0, 10));
    }

    @Test
    public void equalityHashAndIdentity() {
        assertTrue(CompatUtils.objectsEqual(null, null));
        assertFalse(CompatUtils.objectsEqual(null, "a"));
        assertTrue(CompatUtils.objectsEqual("a", new String("a")));
        // Argument order must change the hash, so (1, 2) and (2, 1) differ. A null array must hash
        // to 0, while an empty array must hash to 1.
        assertNotEquals(CompatUtils.hashObjects(1, 2), CompatUtils.hashObjects(2, 1));
        assertEquals(0, CompatUtils.hashObjects((Object[]) null));
        assertEquals(1, CompatUtils.hashObjects());

        StringBuilder text = new StringBuilder();
        CompatUtils.appendIdentity(null, text);
        Object anonymous = new Object() {
        };
        CompatUtils.appendIdentity(anonymous, text);
        // The expected text is "null" for the null object, followed by the anonymous class's name
        // without its package ("CompatUtilsTest$1"), then "{" and the hex identity hash. No
        // closing brace is appended.
        assertEquals("nullCompatUtilsTest$1{" + Integer.toHexString(System.identityHashCode(anonymous)), text.toString());
    }

    @Test
    public void permissionAndItsAppOp() {
        // Three outcomes are expected. The result is -1 before the permission is granted and 0
        // once it is granted. It is -2 when the permission is granted but the camera app op is set
        // to MODE_IGNORED for this uid and package.
        assertEquals(-1, CompatUtils.checkOpPermission(app, Manifest.permission.CAMERA));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertEquals(0, CompatUtils.checkOpPermission(app, Manifest.permission.CAMERA));
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_CAMERA,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        assertEquals(-2, CompatUtils.checkOpPermission(app, Manifest.permission.CAMERA));
    }

    /**
     * Registers an activity whose class name is the package name plus the given name. The parent,
     * when one is given, is stored as-is under the support-library PARENT_ACTIVITY metadata key.
     * The method returns the activity's ComponentName.
     */
    private ComponentName activity(String name, String parent) {
        ActivityInfo info = new ActivityInfo();
        info.packageName = app.getPackageName();
        info.name = app.getPackageName() + name;
        if (parent != null) {
            info.metaData = new Bundle();
            info.metaData.putString("android.support.PARENT_ACTIVITY", parent);
        }
        shadowOf(app.getPackageManager()).addOrUpdateActivity(info);
        return new ComponentName(app, info.name);
    }

    @Test
    public void parentActivitiesAndUpIntents() throws Exception {
        ComponentName root = activity(".Root", null);
        // The parent of .Lesson is written in short form with a leading dot, while the parent of
        // .Page is a full class name. Both spellings are expected to resolve, since ".Root" must
        // come back as the package name followed by ".Root".
        ComponentName lesson = activity(".Lesson", ".Root");
        ComponentName page = activity(".Page", app.getPackageName() + ".Lesson");
        assertEquals(root.getClassName(), CompatUtils.getParentActivityName(app, lesson));
        // A root activity with no parent metadata yields no Up intent at all.
        assertNull(CompatUtils.getUpIntentForComponent(app, root));
        // When the parent is itself a root, as .Root is for .Lesson, the Up intent carries
        // ACTION_MAIN. When the parent has a parent of its own, as .Lesson has for .Page, no
        // action is set and only the component points at the parent.
        assertEquals(Intent.ACTION_MAIN, CompatUtils.getUpIntentForComponent(app, lesson).getAction());
        Intent up = CompatUtils.getUpIntentForComponent(app, page);
        assertNull(up.getAction());
        assertEquals(lesson, up.getComponent());

        // The Activity is only created with get() and not set up. Its starting intent names
        // .Lesson, and from that the Up intent is expected to lead to .Root.
        Activity shown = Robolectric.buildActivity(Activity.class, new Intent().setComponent(lesson)).get();
        assertEquals(root, CompatUtils.getUpIntent(shown).getComponent());
    }

    /**
     * Holds only the media-browse page and page-size keys, so any mismatch in the tests below
     * comes from those two values.
     */
    private static Bundle page(int page, int size) {
        Bundle extras = new Bundle();
        extras.putInt("android.media.browse.extra.PAGE", page);
        extras.putInt("android.media.browse.extra.PAGE_SIZE", size);
        return extras;
    }

    @Test
    public void pageExtrasCompareOnlyPageAndSize() {
        Bundle other = new Bundle();
        other.putString("query", "x");
        // A null bundle is expected to match one that has no paging keys, but not one that has
        // them. Null and missing keys are therefore treated alike. Other keys, such as "query"
        // here, take no part in the comparison.
        assertTrue(CompatUtils.equalsPageExtras(null, other));
        assertFalse(CompatUtils.equalsPageExtras(null, page(1, 10)));
        assertFalse(CompatUtils.equalsPageExtras(page(1, 10), null));
        assertTrue(CompatUtils.equalsPageExtras(page(1, 10), page(1, 10)));
        assertFalse(CompatUtils.equalsPageExtras(page(1, 10), page(1, 20)));
    }
}
