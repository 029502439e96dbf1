/*
 * An Android fragment that works as a manual test panel for the FORADS ad library. Each button
 * reads the ad slot id typed into et_posid and calls a static FORADS method (load, display, hide,
 * load banner, ECPM, loaded check), passing this fragment as the ForAdListener where the call
 * takes one. The callbacks write to LogUtil and show toasts on the UI thread. LogReceiver is
 * registered in onCreate and unregistered in onDestroy; it appends each broadcast's text to
 * allLogList. logSearch copies the matching lines into searchlogList, and that list replaces the
 * full list on screen until showAllLog swaps them back.
 */
package com.calrono.www.testmodule;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrono.www.FORADS;
import com.calrono.www.ForError;
import com.calrono.www.R;
import com.calrono.www.ads.AdType;
import com.calrono.www.ads.BannerPosition;
import com.calrono.www.ads.BannerSize;
import com.calrono.www.ads.forAds.AdSpace;
import com.calrono.www.ads.forAds.ForAd;
import com.calrono.www.ads.forAds.ForAdPool;
import com.calrono.www.ads.platformAds.PlatformAdPool;
import com.calrono.www.ads.platformAds.PlatformAdSpace;
import com.calrono.www.context.ApplicationContext;
import com.calrono.www.listeners.ForAdListener;
import com.calrono.www.platforms.ForRewardItem;
import com.calrono.www.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Test screen for loading, displaying and inspecting ads, with a searchable log view.
 */
public class FragmentTest extends Fragment implements ForAdListener {

    /**
     * Bundle key under which newInstance stores the column count.
     */
    private static final String ARG_COLUMN_COUNT = "column-count";

    /**
     * Prefix for every LogUtil and Log line this fragment writes.
     */
    public static String TAG = "TestFragment";

    private TextView tv_adinfo;
    private EditText et_posid;
    private RelativeLayout rl_btnad;

    private FTImageView mFTImageView;
    private FTGifImageView mGifImageView;
    int divid;

    private RecyclerView rv_logSearchlist;
    /**
     * Holds the results of the last logSearch. It is refilled only when a search runs, so log
     * lines that arrive later do not appear in it.
     */
    private List<String> searchlogList;
    private AdapterLogList searchAdapter;

    private RecyclerView rv_logAlllist;
    /**
     * Every log line received so far, in arrival order. AdapterLogList is built on this same list,
     * so changing the list and then calling notifyDataSetChanged is all the refresh step needs.
     */
    private List<String> allLogList;
    private AdapterLogList allAdapter;
    private LogReceiver logReceiver;
    private EditText et_searchText;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public FragmentTest() {
    }

    /**
     * Stores columnCount in the arguments Bundle so the value is kept when the framework recreates
     * the fragment.
     */
    public static FragmentTest newInstance(int columnCount) {
        FragmentTest fragment = new FragmentTest();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logReceiver = new LogReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(LogUtil.LOG_TEXT_ACTION);
        // The receiver uses the host activity's context. onDestroy must unregister it from that
        // same activity, so the two calls stay paired.
        getActivity().registerReceiver(logReceiver, intentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root;
        // Chooses the layout for the current orientation. Both layouts must define every id that
        // initView and setListener look up, because findViewById returns null for a missing id.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            root = inflater.inflate(R.layout.fragment_test_landscape, container, false);
        } else {
            root = inflater.inflate(R.layout.fragment_test, container, false);
        }
        initView(root);
        setListener(root);
        return root;
    }

    private void initView(View root) {
        rv_logAlllist = root.findViewById(R.id.rv_logAlllist);
        rv_logSearchlist = root.findViewById(R.id.rv_logSearchlist);
        et_searchText = root.findViewById(R.id.et_logSearch);
        rv_logAlllist.setVisibility(View.VISIBLE);
        rv_logSearchlist.setVisibility(View.GONE);
        // Each RecyclerView gets its own LinearLayoutManager because one layout manager cannot be
        // attached to two RecyclerViews at once.
        LinearLayoutManager allLayoutManager = new LinearLayoutManager(getActivity());
        LinearLayoutManager searchLayoutManager = new LinearLayoutManager(getActivity());
        // The lists are created here, during view creation, and not in onCreate. LogReceiver and
        // the buttons reach them only through these fields.
        searchlogList = new ArrayList<>();
        allLogList = new ArrayList<>();
        searchAdapter = new AdapterLogList(searchlogList);
        allAdapter = new AdapterLogList(allLogList);
        rv_logAlllist.setHasFixedSize(true);
        rv_logAlllist.setLayoutManager(allLayoutManager);
        rv_logAlllist.setAdapter(allAdapter);
        rv_logSearchlist.setHasFixedSize(true);
        rv_logSearchlist.setLayoutManager(searchLayoutManager);
        rv_logSearchlist.setAdapter(searchAdapter);

        mGifImageView = root.findViewById(R.id.iv_testgif);
        mFTImageView = root.findViewById(R.id.iv_FTImageView);
        tv_adinfo = root.findViewById(R.id.tv_adinfo);
        rl_btnad = root.findViewById(R.id.rl_btnad);
        et_posid = root.findViewById(R.id.et_posid);
        // The button container starts hidden; nothing shown here makes it visible.
        rl_btnad.setVisibility(View.GONE);
    }

    private void setListener(View root) {
        // Each listener only forwards the click to the public method of the same name, so those
        // methods can also be called directly.
        root.findViewById(R.id.btn_load).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadAd(v);
            }
        });
        root.findViewById(R.id.btn_getEcpm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getEcpm(v);
            }
        });
        root.findViewById(R.id.btn_loadBanner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadBanner(v);
            }
        });
        root.findViewById(R.id.btn_checkIsLoaded).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkIsLoaded(v);
            }
        });
        root.findViewById(R.id.showInterstitialAD).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayAd(v);
            }
        });
        root.findViewById(R.id.hiddeBanner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBanner(v);
            }
        });
        root.findViewById(R.id.btn_clearlog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearlog(v);
            }
        });
        root.findViewById(R.id.btn_checkAdSpacePool).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAdSpacePool(v);
            }
        });
        root.findViewById(R.id.btn_checkAdPool).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAdPool(v);
            }
        });
        root.findViewById(R.id.btn_logSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logSearch(v);
            }
        });
        root.findViewById(R.id.btn_showAllLog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAllLog(v);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void startTest(View view) {

    }

    public void loadAd(View view) {
        // The trimmed id is used by itself as a one-element array. An empty or blank field sends
        // no request.
        String forPosId = et_posid.getText().toString().trim();
        if (!TextUtils.isEmpty(forPosId)) {
            FORADS.loadAd(new String[]{forPosId}, this);
        }
    }

    public void getEcpm(View view) {
        String forPosId = et_posid.getText().toString().trim();
        final String finalEcpm;
        if (!TextUtils.isEmpty(forPosId)) {
            // An empty id skips the fetch, and the toast text is then empty.
            finalEcpm = FORADS.fetchAdEcpm(forPosId);
        } else {
            finalEcpm = "";
        }

        // When the click already runs on the UI thread, runOnUiThread runs the Runnable at once.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), finalEcpm, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Banner settings picked in loadBanner's dialogs. They default to the items those dialogs
     * preselect (BOTTOM is index 1, BANNER_50 is index 0) and keep their last choice between
     * calls.
     */
    BannerPosition position = BannerPosition.BOTTOM;
    BannerSize size = BannerSize.BANNER_50;

    public void displayAd(View view) {
        String forPosId = et_posid.getText().toString().trim();
        if (!TextUtils.isEmpty(forPosId)) {
            // Display is requested only when FORADS reports the slot as loaded. Otherwise a toast
            // names the slot.
            if (FORADS.isLoaded(forPosId)) {
                FORADS.displayAd(forPosId, this, getActivity());
            } else {
                Toast.makeText(getActivity(), "广告位:" + forPosId + " 没有有效广告.", Toast.LENGTH_LONG).show();
            }
        }
    }

    public void checkIsLoaded(View view) {
        String forPosId = et_posid.getText().toString().trim();
        if (!TextUtils.isEmpty(forPosId)) {
            boolean loaded = FORADS.isLoaded(forPosId);
            Toast.makeText(getActivity(), "广告位:" + forPosId + (loaded ? "已成功缓存" : "没有缓存"), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate. The receiver would stay registered with the
        // activity if this line were dropped.
        getActivity().unregisterReceiver(logReceiver);
    }

    @Override
    public void onAdClosed(final ForAd ad) {
        LogUtil.print(TAG + " >> onAdClosed : " + ad.toString());
        // Uses ApplicationContext's UI-thread helper and its stored activity, not getActivity().
        // The toast shows just the closed ad's id.
        ApplicationContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ApplicationContext.mActivity, ad.getId(), Toast.LENGTH_LONG).show();

            }
        });
    }

    @Override
    public void onAdFailedToLoad(ForAd ad, final ForError error) {
        String forPosId = "";
        if (ad != null) {
            forPosId = " >> onAdFailedToLoad : " + ad.getId();
            LogUtil.print(TAG + " >> onAdFailedToLoad : " + ad.toString());
        }
        final String finalFId = forPosId + error.toString();
        LogUtil.print(TAG + " >> onAdFailedToLoad : " + error.toString());
        ApplicationContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ApplicationContext.mActivity, finalFId, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onAdFailedToDisplay(ForAd ad, final ForError error) {
        String forPosId = "";
        if (ad != null) {
            forPosId = " >> onAdFailedToDisplay : " + ad.getId();
            LogUtil.print(TAG + " >> onAdFailedToDisplay : " + ad.toString());
        }
        final String finalFId = forPosId + error.toString();

        LogUtil.print(TAG + " >> onAdFailedToDisplay : " + error.toString());
        ApplicationContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ApplicationContext.mActivity, finalFId, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onAdDisplayed(ForAd ad) {
        LogUtil.print(TAG + " >> onAdDisplayed : " + ad.toString());
    }

    @Override
    public void onAdLoaded(final ForAd ad) {
        LogUtil.print(TAG + " >> onAdLoaded : " + ad.toString());
        ApplicationContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only native ads are dumped. The ad-type string is compared ignoring case with
                // AdType.NATIVEAD's id, and the ad must then also be an AdSpace instance for the
                // cast to work.
                if (ad.getAd_type().equalsIgnoreCase(AdType.NATIVEAD.getId())) {
                    PlatformAdSpace adSpaceNative = ((AdSpace) ad).getNativeAd();
                    try {
                        // The native ad's JSON is pretty-printed with an indent of 4 and handed to
                        // LogUtil.sendMessageReceiver. A JSONException is only printed, so nothing
                        // is logged in that case.
                        LogUtil.sendMessageReceiver("原生广告数据：\n"+adSpaceNative.getNativeAd().toJSONObject().toString(4));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onAdClicked(ForAd ad) {
        LogUtil.print(TAG + " >> onAdClicked : " + ad.toString());
    }

    @Override
    public void onUserEarnedReward(ForRewardItem item) {
        item.getForPosId();
        item.getPlatform();
        item.getPlatformPosId();
        item.getRewardType();
        item.getRewardAmount();
        try {
            // Assumes item.toString() returns JSON object text. That text is parsed again only so
            // it can be printed indented by 4, and any parse error goes to printStackTrace.
            LogUtil.print(TAG + " >> onUserEarnedReward : " + (new JSONObject(item.toString())).toString(4));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void clearlog(View view) {
        // Only the full log is cleared. searchlogList keeps its last results until the next
        // search.
        allLogList.clear();
        allAdapter.notifyDataSetChanged();
    }

    public void checkAdSpacePool(View view) {
        try {
            // The default Gson skips static and transient fields. Wrapping the result in
            // JSONObject gives 4-space indentation, and that step throws JSONException if the pool
            // does not serialize to a JSON object.
            LogUtil.sendMessageReceiver((new JSONObject(new Gson().toJson(ForAdPool.getInstance().getAdSpacePool()))).toString(4));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void checkAdPool(View view) {
        try {
            GsonBuilder builder = new GsonBuilder();
            // This Gson writes only instance fields that are non-private and non-final. Private,
            // final, static and transient fields are all left out of the dump.
            builder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC, Modifier.PRIVATE);
            Gson gson = builder.create();
            LogUtil.sendMessageReceiver((new JSONObject(gson.toJson(PlatformAdPool.getInstance().getAdPool()))).toString(4));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    public void logSearch(View view) {
        // Concatenating with "" turns the Editable into a String. The text is not trimmed, so
        // surrounding spaces take part in the match. An empty query returns early and leaves the
        // current view as it is.
        String string_searchText = "" + et_searchText.getText();
        if (TextUtils.isEmpty(string_searchText)) {
            return;
        }
        searchlogList.clear();
        for (String log : allLogList) {
            // The match is a case-sensitive substring test. Example: with lines "load ok" and
            // "Load fail", the query "load" keeps only the first.
            if (log.contains(string_searchText)) {
                searchlogList.add(log);
            }
        }
        searchAdapter.notifyDataSetChanged();
        // The search list takes the place of the full list. showAllLog switches back without
        // clearing the results.
        rv_logSearchlist.setVisibility(View.VISIBLE);
        rv_logAlllist.setVisibility(View.GONE);
    }

    public void showAllLog(View view){
        rv_logAlllist.setVisibility(View.VISIBLE);
        rv_logSearchlist.setVisibility(View.GONE);
    }

    public void hideBanner(View view) {
        String forPosId = et_posid.getText().toString().trim();
        if (!TextUtils.isEmpty(forPosId)) {
            // hideBanner is called only for a slot that FORADS reports as displaying. Otherwise a
            // toast is shown.
            if (FORADS.isDisplaying(forPosId)) {
                FORADS.hideBanner(forPosId);
            } else {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), "广告位:" + forPosId + ",没有正在展示的广告", Toast.LENGTH_LONG).show();
                    }
                });
            }
        }

    }

    public void loadBanner(View view) {
        // The id is read once, when the dialogs open. The positive button of the position dialog
        // uses this captured value even if the field changes later, and an empty id shows both
        // dialogs but loads nothing.
        String forPosId = et_posid.getText().toString().trim();
        final AlertDialog.Builder positionDialog = new AlertDialog.Builder(getActivity())
                .setTitle("输入要缓存的Banner广告位id")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setSingleChoiceItems(new CharSequence[]{"TOP", "BUTTOM"}, position == BannerPosition.TOP ? 0 : 1,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Tapping an item writes the field at once, so Cancel does not
                                // undo the choice. Index 0 maps to TOP and index 1 to BOTTOM.
                                if (which == 0) {
                                    position = BannerPosition.TOP;
                                } else if (which == 1) {
                                    position = BannerPosition.BOTTOM;
                                }
                            }
                        })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!TextUtils.isEmpty(forPosId)) {
                            // Uses the size chosen in the first dialog and the position chosen in
                            // this one, both read from the fields when the button is pressed.
                            FORADS.loadBanner(forPosId, position, size);
                        }
                    }
                }).setNegativeButton("取消", null);
        // The size dialog opens first; confirming it opens the position dialog.
        AlertDialog.Builder sizeDialog = new AlertDialog.Builder(getActivity())
                .setTitle("输入要缓存的Banner广告位id")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setSingleChoiceItems(new CharSequence[]{"BANNER_50", "BANNER_90", "RECTANGLE_HEIGHT_250"}, size.ordinal(),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Indexes 0 to 2 follow the order of the item labels above. If no
                                // item is tapped, size keeps the value it held before, which the
                                // dialog shows checked.
                                if (which == 0) {
                                    size = BannerSize.BANNER_50;
                                } else if (which == 1) {
                                    size = BannerSize.BANNER_90;
                                } else if (which == 2) {
                                    size = BannerSize.RECTANGLE_HEIGHT_250;
                                }
                            }
                        })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming the size opens the position dialog that was built earlier,
                        // and only its confirm button starts the load.
                        positionDialog.show();
                    }
                }).setNegativeButton("取消", null);
        sizeDialog.show();
    }

    public void dataBtn(View view) {
        // Switches the ad info text between visible and gone and sets the button label to match.
        // view must be a TextView because it is cast without a check.
        if (tv_adinfo.getVisibility() == View.VISIBLE) {
            tv_adinfo.setVisibility(View.GONE);
            TextView textView = (TextView) view;
            textView.setText("查看数据");
        } else {
            tv_adinfo.setVisibility(View.VISIBLE);
            TextView textView = (TextView) view;
            textView.setText("收起数据");
        }

    }

    @Override
    public void onStart() {
        Log.i(TAG, "onStart");
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        Log.i(TAG, "onStop");
        super.onStop();
    }

    private class LogReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String stringExtra = intent.getStringExtra(LogUtil.LOG_TEXT_EXTRA);
            // Appends to the list that initView created, so a broadcast is handled correctly only
            // once the view exists.
            allLogList.add(stringExtra);
            allAdapter.notifyDataSetChanged();

            // The count is at least 1 right after the add, so the target index is never negative.
            // Example: the third line received scrolls to position 2.
            rv_logAlllist.smoothScrollToPosition(allAdapter.getItemCount() - 1);
        }
    }


}
