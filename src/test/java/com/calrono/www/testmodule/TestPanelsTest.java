/*
 * Robolectric tests that open the example activity in portrait or landscape. The panel is either
 * the androidx one it shows by default or FragmentTest swapped into android.R.id.custom. The
 * portrait tests click every button through a shared script and read results from toasts, dialogs,
 * the log lists and FORADS itself; the landscape tests check only the layout. A last test checks
 * that a load result is still toasted after the panel fragment is removed.
 */
package com.calrono.www.testmodule;

import static com.calrono.www.FORADSTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calrono.www.FORADS;
import com.calrono.www.R;
import com.calrono.www.example.ExampleActivity;
import com.calrono.www.utils.LogUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Both test panels in the example activity: every button in portrait, the layout in landscape. */
@RunWith(RobolectricTestRunner.class)
public class TestPanelsTest {
    private ActivityController<ExampleActivity> controller;
    private View root;

    @After
    public void closeTheActivity() {
        controller.pause().stop().destroy();
        idle();
    }

    /** The example activity shows the androidx panel; the other panel takes its place. */
    private void open(String qualifiers, boolean androidxPanel) {
        // Qualifiers are set before the activity is built, so its layout is inflated for the
        // chosen orientation.
        RuntimeEnvironment.setQualifiers(qualifiers);
        controller = Robolectric.buildActivity(ExampleActivity.class).setup();
        if (!androidxPanel) {
            // commitNow applies the replacement at once, so the panel's views exist when root is
            // looked up.
            controller.get().getFragmentManager().beginTransaction()
                    .replace(android.R.id.custom, new FragmentTest()).commitNow();
        }
        idle();
        // Every view lookup in the panel starts from this container.
        root = controller.get().findViewById(android.R.id.custom);
    }

    private void click(int id) {
        // Idles after the click, so the SDK callbacks and log broadcasts it causes reach the
        // views.
        root.findViewById(id).performClick();
        idle();
    }

    private void type(int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private List<String> lines(int listId) {
        // The rows are read as the children of the first child of the view under the list id, each
        // one as a TextView.
        ViewGroup items = (ViewGroup) ((ViewGroup) root.findViewById(listId)).getChildAt(0);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++) {
            lines.add(((TextView) items.getChildAt(i)).getText().toString());
        }
        return lines;
    }

    private boolean logged(String text) {
        for (String line : lines(R.id.rv_logAlllist)) {
            if (line.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Picks an item of the latest dialog and presses its OK. */
    private void choose(int item) {
        ShadowAlertDialog dialog = org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // clickOnItem marks the choice, and pressing OK then applies it.
        dialog.clickOnItem(item);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static int checked() {
        // Reads which item the latest dialog opened checked, which shows whether a choice was
        // remembered.
        return ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition();
    }

    private void exerciseEveryButton() {
        assertEquals(View.GONE, root.findViewById(R.id.rl_btnad).getVisibility());
        // A line broadcast through LogUtil must appear in the panel's log list, so the panel is
        // receiving the log broadcasts.
        LogUtil.sendMessageReceiver("hello panel");
        idle();
        assertTrue(logged("hello panel"));

        type(R.id.et_posid, "a2");
        click(R.id.btn_load);
        assertTrue(logged("onAdLoaded"));
        click(R.id.btn_getEcpm);
        // The ECPM toast shows a2's value after its load.
        assertEquals("7", ShadowToast.getTextOfLatestToast());
        click(R.id.btn_checkIsLoaded);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("a2"));
        click(R.id.showInterstitialAD);
        assertTrue(logged("onAdDisplayed"));
        assertTrue(logged("onAdClosed"));

        type(R.id.et_posid, "a3");
        click(R.id.btn_loadBanner);
        // Picks item 1 in the first dialog and item 0 in the second, after which a3 is loaded.
        choose(1);
        choose(0);
        assertTrue(FORADS.isLoaded("a3"));
        click(R.id.showInterstitialAD);
        assertTrue(FORADS.isDisplaying("a3"));
        click(R.id.hiddeBanner);
        assertFalse(FORADS.isDisplaying("a3"));
        // the dialogs open again on the size and the position chosen last
        click(R.id.btn_loadBanner);
        assertEquals(1, checked());
        choose(1);
        assertEquals(0, checked());
        choose(0);

        click(R.id.btn_checkAdSpacePool);
        // The pool dumps are logged as text and are checked by one key of the ad space JSON and by
        // one ad's name.
        assertTrue(logged("\"platformAdSpaces\""));
        click(R.id.btn_checkAdPool);
        assertTrue(logged("admob-banner_BANNER"));

        type(R.id.et_logSearch, "onAdLoaded");
        // Searching swaps the full log for a list that holds only matching lines, and at least one
        // line must match.
        click(R.id.btn_logSearch);
        assertEquals(View.VISIBLE, root.findViewById(R.id.rv_logSearchlist).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.rv_logAlllist).getVisibility());
        assertFalse(lines(R.id.rv_logSearchlist).isEmpty());
        for (String line : lines(R.id.rv_logSearchlist)) {
            assertTrue(line.contains("onAdLoaded"));
        }
        click(R.id.btn_showAllLog);
        assertEquals(View.VISIBLE, root.findViewById(R.id.rv_logAlllist).getVisibility());
        click(R.id.btn_clearlog);
        assertTrue(lines(R.id.rv_logAlllist).isEmpty());

        // an empty id: no call reaches the SDK, ECPM shows empty text and the banner dialogs end
        // in nothing
        type(R.id.et_posid, " ");
        click(R.id.btn_getEcpm);
        assertEquals("", ShadowToast.getTextOfLatestToast());
        // None of these clicks may add a log line, which the check at the end confirms.
        for (int id : new int[]{R.id.btn_load, R.id.btn_checkIsLoaded, R.id.showInterstitialAD, R.id.hiddeBanner}) {
            click(id);
        }
        click(R.id.btn_loadBanner);
        choose(0);
        choose(1);
        assertTrue(lines(R.id.rv_logAlllist).isEmpty());
    }

    @Test
    public void androidxPanelInPortrait() {
        open("port", true);
        exerciseEveryButton();
    }

    /** The landscape layout puts the log beside the buttons, with the search field shown. */
    private void assertLandscapeLayout() {
        assertTrue(root.findViewById(R.id.et_posid).getParent() != root.findViewById(R.id.rv_logAlllist).getParent());
        assertTrue(root.findViewById(R.id.et_logSearch).getHeight() > 0);
    }

    @Test
    public void androidxPanelInLandscape() {
        open("land", true);
        assertLandscapeLayout();
    }

    @Test
    public void panelInPortrait() {
        open("port", false);
        exerciseEveryButton();
    }

    @Test
    public void panelInLandscape() {
        open("land", false);
        assertLandscapeLayout();
    }

    @Test
    public void aLoadThatFailsAfterThePanelIsLeftIsStillToasted() {
        open("port", false);
        ConnectivityManager connectivity = (ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        type(R.id.et_posid, "a1");
        // The load is still pending when the fragment is removed. Only the later idle delivers the
        // failure, and it must still produce the toast.
        root.findViewById(R.id.btn_load).performClick();
        controller.get().getFragmentManager().beginTransaction()
                .remove(controller.get().getFragmentManager().findFragmentById(android.R.id.custom)).commitNow();
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("onAdFailedToLoad : a1"));
    }
}
