/*
 * Shows a list of other apps, either as a paged grid or, for one to five entries, as a fixed card
 * layout inflated from a ViewStub. onCreate binds the views, runs initViews and then loadApps,
 * which shows the list cached in DatabaseHelper and fetches the first page through
 * MoreAppFetchTask only when that cache is empty. The task reports to onResult or onError with a
 * tag: 1 replaces the list, the stored rows and the app directory, while 2 appends a page. Both
 * advance appOffset by one per item. showApps picks the layout by list size, and the card binders
 * take each icon from a file in the app directory or from a URL under ApiConfig.appIconBaseUrl.
 * The permission callbacks set hasStorageAccess and redraw through showApps.
 */
package com.RenraTo.HindiSongsLyrics.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.HindiSongsLyrics.Adapter.RecyclerAdapter.MoreAppRvAdapter;
import com.RenraTo.HindiSongsLyrics.GetterSetter.AppItem;
import com.RenraTo.HindiSongsLyrics.GetterSetter.PagingState;
import com.RenraTo.HindiSongsLyrics.Utility.GeneralUtils;
import com.RenraTo.HindiSongsLyrics.Utility.ApiConfig;
import com.RenraTo.HindiSongsLyrics.Utility.display.ColumnCalculator;
import com.RenraTo.HindiSongsLyrics.base.BaseActivity;
import com.RenraTo.HindiSongsLyrics.database.DatabaseHelper;
import com.RenraTo.HindiSongsLyrics.task.MoreAppFetchTask;
import com.b.a.c_2;
import com.b.a.g.a.f;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreAppActivity extends BaseActivity implements MoreAppFetchTask.ResultListener {
    @Bind(R.id.tv_header_name)
    TextView tv_header_name;
    @Bind(R.id.iv_search)
    ImageView iv_search;
    @Bind(R.id.rv_more_app)
    RecyclerView recyclerView;
    @Bind(R.id.ll_more_app)
    LinearLayout linearLayout;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.view_stub)
    ViewStub viewStub;
    /**
     * Set by the stub's inflate listener to the inflated card layout. showApps swaps it back for
     * the stub and nulls it before inflating a layout for a different count.
     */
    View cardLayout;
    /**
     * The swipe layout inside the card layout, found by bindFirstCard. It stays null while only
     * the grid has been shown, which is why the result callbacks check it before stopping its
     * spinner.
     */
    SwipeRefreshLayout moreAppRefresh;

    MoreAppRvAdapter adapter;
    ArrayList<AppItem> appList;
    GeneralUtils helper;
    JSONArray jsonArray;
    JSONObject jsonObject;
    /**
     * Count of apps held, sent as the offset of the next page. loadApps sets it to the cached
     * size, each parsed item adds one, and both refresh listeners reset it to 0 before asking for
     * page one.
     */
    int appOffset = 0;
    /**
     * Keeps the scroll listener from starting a second page request while one is pending. It is
     * also set back to true after an empty page, so paging stays off until the next result or
     * error clears it.
     */
    boolean loadingMore = false;
    DatabaseHelper database;
    ProgressDialog progressDialog;
    /**
     * Decides in the card binders whether an existing icon file is loaded or the icon URL is used.
     * It is also handed to the grid adapter.
     */
    Boolean hasStorageAccess = false;
    /**
     * The same code is used for the runtime permission request and for the return from the
     * settings screen, so onRequestPermissionsResult and onActivityResult both recognise it.
     */
    private int permissionRequestCode = 123;

    /**
     * List positions of the five cards. The binders and their bitmap callbacks read these fields;
     * because the binders chain, bindThirdCard reads positions 0, 1 and 2.
     */
    int index1 = 0;
    int index2 = 1;
    int index3 = 2;
    int index4 = 3;
    int index5 = 4;


    /**
     * Must run after ButterKnife.bind and before loadApps, which relies on helper, database and
     * progressDialog being created here.
     */
    private void initViews() {
        tv_header_name.setText(getResources().getString(R.string.more_app));
        iv_search.setVisibility(View.GONE);
        helper = new GeneralUtils(this);
        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        database = new DatabaseHelper(this);
        // The inflated view is kept so that showApps can later find its parent and put the stub
        // back in its place.
        viewStub.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                cardLayout = inflated;
            }
        });
        // The flag captures the permission state before the request. A grant that arrives later is
        // applied in onRequestPermissionsResult.
        hasStorageAccess = helper.hasStoragePermission(MoreAppActivity.this);
        GeneralUtils.checkOrRequestStoragePermission(MoreAppActivity.this, permissionRequestCode);
    }

    /**
     * Shows the cached list if there is one; otherwise requests the first page with tag 1 from
     * offset 0. The swipe refresh listener is attached in both cases.
     */
    private void loadApps() {
        appList = database.getAppList();
        if (appList.size() > 0) {
            // With 12 cached apps, for example, the next page is requested from offset 12.
            appOffset = appList.size();
            showApps();
        } else {
            if (helper.isNetworkAvailable()) {
                progressDialog.show();
                MoreAppFetchTask task = new MoreAppFetchTask(getPackageName(), String.valueOf(ApiConfig.defaultDialogueLimit),
                        String.valueOf(appOffset), 1);
                task.listener = MoreAppActivity.this;
                task.execute();
            } else {
                // Without a network and without a cache, only a toast is shown and the screen
                // stays empty until a refresh.
                helper.showShortToast(getResources().getString(R.string.no_internet));
            }
        }
        /*Swipe refresh for RecyclerView*/
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from offset 0 with tag 1, so its result replaces the whole
                // list rather than appending to it.
                if (helper.isNetworkAvailable()) {
                    appOffset = 0;
                    MoreAppFetchTask task = new MoreAppFetchTask(getPackageName(), String.valueOf(ApiConfig.defaultDialogueLimit), String.valueOf(appOffset), 1);
                    task.listener = MoreAppActivity.this;
                    task.execute();
                } else {
                    // No task is started here, so no callback will stop the spinner; it is stopped
                    // directly.
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Requests the next page with tag 2 from the current appOffset. loadingMore is set before
     * execute so that scrolls during the request do not start another one. Without a network
     * nothing happens and loadingMore stays false, so the next scroll tries again.
     */
    private void loadMoreApps() {
        if (helper.isNetworkAvailable()) {
            progressDialog.show();
            loadingMore = true;
            MoreAppFetchTask task = new MoreAppFetchTask(getPackageName(), String.valueOf(ApiConfig.defaultDialogueLimit), String.valueOf(appOffset), 2);
            task.listener = MoreAppActivity.this;
            task.execute();
        }
    }

    /**
     * More than five apps go into the grid; one to five go into the card layout for exactly that
     * count. An empty list hides the grid and matches no case, so nothing is inflated.
     */
    private void showApps() {
        if (appList.size() > 5) {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            ColumnCalculator lnc = new ColumnCalculator();
            lnc.setMetrics(dm);
            // The column count is computed from the display metrics, so the grid adapts to the
            // screen width.
            int mColumns = lnc.calculateColumns(MoreAppActivity.this);
            final GridLayoutManager layoutManager = new GridLayoutManager(recyclerView.getContext(), mColumns);
            recyclerView.setLayoutManager(layoutManager);
            // The adapter is rebuilt with the whole list on every call. An appended page only
            // notifies it.
            adapter = new MoreAppRvAdapter(this, appList, hasStorageAccess);
            recyclerView.setAdapter(adapter);
            // Each call hands a new OnScrollListener to recyclerView.a, built around this call's
            // layoutManager.
            recyclerView.a(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int visibleItemCount = layoutManager.v();
                    int totalItemCount = layoutManager.F();
                    int pastVisiblesItems = layoutManager.l();
                    // With visibleItemCount 6, pastVisiblesItems 14 and totalItemCount 20, 6 + 14
                    // >= 20 holds, so the next page is requested unless one is already pending. A
                    // negative pastVisiblesItems skips the request.
                    if (visibleItemCount + pastVisiblesItems >= totalItemCount) {
                        if (pastVisiblesItems >= 0) {
                            if (!loadingMore) {
                                loadMoreApps();
                            }
                        }
                    }
                }
            });
        } else {
            // The grid is hidden here, and the cards are shown through the stub instead.
            swipeRefreshLayout.setVisibility(View.GONE);
            // A layout inflated by an earlier call is swapped back for the stub, so the layout
            // matching the current count is inflated below.
            if (cardLayout != null) {
                ViewGroup parent = (ViewGroup) cardLayout.getParent();
                int index = parent.indexOfChild(cardLayout);
                parent.removeView(cardLayout);
                // Reinserting the stub at the same index with the card's layout params puts it
                // exactly where the card layout was.
                parent.addView(viewStub, index, cardLayout.getLayoutParams());
                cardLayout = null;
            }
            try {
                // Each case sets the layout for exactly that many apps and calls the matching
                // binder, which chains through the lower binders. Case 3 therefore fills cards 1
                // to 3.
                switch (appList.size()) {
                    case 1:
                        viewStub.setLayoutResource(R.layout.more_app_one);
                        // A ViewStub inflates once and then leaves its parent; the stub is put
                        // back above before a later call inflates again.
                        if (viewStub.getParent() != null) {
                            viewStub.inflate();
                        }
                        bindFirstCard();
                        break;
                    case 2:
                        viewStub.setLayoutResource(R.layout.more_app_two);
                        if (viewStub.getParent() != null) {
                            viewStub.inflate();
                        }
                        bindSecondCard();
                        break;
                    case 3:
                        viewStub.setLayoutResource(R.layout.more_app_three);
                        if (viewStub.getParent() != null) {
                            viewStub.inflate();
                        }
                        bindThirdCard();
                        break;
                    case 4:
                        viewStub.setLayoutResource(R.layout.more_app_four);
                        if (viewStub.getParent() != null) {
                            viewStub.inflate();
                        }
                        bindFourthCard();
                        break;
                    case 5:
                        viewStub.setLayoutResource(R.layout.more_app_five);
                        if (viewStub.getParent() != null) {
                            viewStub.inflate();
                        }
                        bindFifthCard();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Fills card 1 from position index1 and attaches the card layout's own swipe refresh, which
     * restarts from offset 0 with tag 1 just as the grid's refresh does.
     */
    private void bindFirstCard() {
        ImageView appIcon1 = (ImageView) findViewById(R.id.iv_app_image_1);
        TextView appName1 = (TextView) findViewById(R.id.tv_app_name_1);
        TextView appDesciption1 = (TextView) findViewById(R.id.tv_app_description_1);
        moreAppRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_more_app);
        moreAppRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (helper.isNetworkAvailable()) {
                    appOffset = 0;
                    MoreAppFetchTask task = new MoreAppFetchTask(getPackageName(), String.valueOf(ApiConfig.defaultDialogueLimit), String.valueOf(appOffset), 1);
                    task.listener = MoreAppActivity.this;
                    task.execute();
                } else {
                    // With no network no task starts, so the card layout's spinner is stopped
                    // directly.
                    moreAppRefresh.setRefreshing(false);
                }
            }
        });
        appName1.setText(appList.get(index1).getAppName());
        appDesciption1.setText(appList.get(index1).getDescription());
        // The icon name from the list is resolved as a child of helper.getAppDirectory().
        File file = new File(helper.getAppDirectory(), appList.get(index1).getAppIcon());
        // An existing icon file is used only when it resolves inside the app directory. Without
        // storage access the URL under ApiConfig.appIconBaseUrl is used even when the file exists.
        if (isInAppDirectory(file) && file.exists()) {
            if (hasStorageAccess) {
                c_2.a(MoreAppActivity.this).a(file).a(appIcon1);
            } else {
                c_2.a(MoreAppActivity.this).a(ApiConfig.appIconBaseUrl + appList.get(index1).getAppIcon()).a(appIcon1);
            }
        } else {
            // Otherwise the view is given the URL, and a second c_2 chain ends in an f<Bitmap>
            // whose a method writes the Bitmap it receives to the same path, so a later visit can
            // take the file branch.
            c_2.a(MoreAppActivity.this).a(ApiConfig.appIconBaseUrl + appList.get(index1).getAppIcon()).a(appIcon1);
            c_2.a(this).g().a(ApiConfig.appIconBaseUrl + appList.get(index1).getAppIcon()).a(new f<Bitmap>() {
                @Override
                public void a(Bitmap resource, com.b.a.g.b.b_2<? super Bitmap> glideAnimation) {
                    // The path is rebuilt from index1 when the callback fires and checked again,
                    // so a name resolving outside the app directory writes nothing.
                    File file = new File(helper.getAppDirectory(), appList.get(index1).getAppIcon());
                    if (!isInAppDirectory(file)) {
                        return;
                    }
                    try {
                        // Any existing file is deleted and then created again, so the stream
                        // starts from an empty file.
                        if (file.exists()) {
                            file.delete();
                        }
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        FileOutputStream fos = new FileOutputStream(file);
                        // PNG is lossless, so Bitmap.compress ignores the quality argument 10 and
                        // writes the full image.
                        resource.compress(Bitmap.CompressFormat.PNG, 10, fos);
                        fos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Binds card 1 through bindFirstCard, then card 2 from index2 using the same file-or-URL rule
     * and the same save callback.
     */
    private void bindSecondCard() {
        bindFirstCard();
        ImageView appIcon2 = (ImageView) findViewById(R.id.iv_app_image_2);
        TextView appName2 = (TextView) findViewById(R.id.tv_app_name_2);
        TextView appDesciption2 = (TextView) findViewById(R.id.tv_app_description_2);
        appName2.setText(appList.get(index2).getAppName());
        appDesciption2.setText(appList.get(index2).getDescription());
        File file = new File(helper.getAppDirectory(), appList.get(index2).getAppIcon());
        if (isInAppDirectory(file) && file.exists()) {
            if (hasStorageAccess) {
                c_2.a(MoreAppActivity.this).a(file).a(appIcon2);
            } else {
                c_2.a(MoreAppActivity.this).a(ApiConfig.appIconBaseUrl + appList.get(index2).getAppIcon()).a(appIcon2);
            }
        } else {
            c_2.a(MoreAppActivity.this).a(ApiConfig.appIconBaseUrl + appList.get(index2).getAppIcon()).a(appIcon2);
            c_2.a(this).g().a(ApiConfig.appIconBaseUrl + appList.get(index2).getAppIcon()).a(new f<Bitmap>() {
                @Override
                public void a(Bitmap resource, com.b.a.g.b.b_2<? super Bitmap> glideAnimation) {
                    // Position index2 is read again when the callback fires, not captured when the
                    // request starts.
                    File file = new File(helper.getAppDirectory(), appList.get(index2).getAppIcon());
                    if (!isInAppDirectory(file)) {
                        return;
                    }
                    try {
                        if (file.exists()) {
                            file.delete();
                        }
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        FileOutputStream fos = new FileOutputStream(file);
                        resource.compress(Bitmap.CompressFormat.PNG, 10, fos);
                        fos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Binds cards 1 and 2 through bindSecondCard, then card 3 from index3 using the same icon
     * rule.
     */
    private void bindThirdCard() {
        bindSecondCard();
        ImageView appIcon3 = (ImageView) findViewById(R.id.iv_app_image_3);
        TextView appName3 = (TextView) findViewById(R.id.tv_app_name_3);
        TextView appDesciption3 = (TextView) findViewById(R.id.tv_app_description_3);
        appName3.setText(appList.get(index3).getAppName());
        appDesciption3.setText(appList.get(index3).getDescription());
        File file = new File(helper.getAppDirectory(), appList.get(index3).getAppIcon());
        if (isInAppDirectory(file) && file.exists()) {
            if (hasStorageAccess) {
                c_2.a(MoreAppActivity.this).a(file).a(appIcon3);
            } else {
                c_2.a(MoreAppActivity.this).a(ApiConfig.appIconBaseUrl + appList.get(index3).getAppIcon()).a(appIcon3);
            }
        } else {
            c_2.a(MoreAppActivity.this).a(ApiConfig.appIconBaseUrl + appList.get(index3).getAppIcon()).a(appIcon3);
            c_2.a(this).g().a(ApiConfig.appIconBaseUrl + appList.get(index3).getAppIcon()).a(new f<Bitmap>() {
                @Override
                public void a(Bitmap resource, com.b.a.g.b.b_2<? super Bitmap> glideAnimation) {
                    // Rebuilds and rechecks the card 3 icon path before writing it.
                    File file = new File(helper.getAppDirectory(), appList.get(index3).getAppIcon());
                    if (!isInAppDirectory(file)) {
                        return;
                    }
                    try {
                        if (file.exists()) {
                            file.delete();
                        }
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        FileOutputStream fos = new FileOutputStream(file);
                        resource.compress(Bitmap.CompressFormat.PNG, 10, fos);
                        fos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Binds cards 1 to 3 through the chain, then card 4 from index4.
     */
    private void bindFourthCard() {
        bindThirdCard();
        ImageView appIcon4 = (ImageView) findViewById(R.id.iv_app_image_4);
        TextView appName4 = (TextView) findViewById(R.id.tv_app_name_4);
        TextView appDesciption4 = (TextView) findViewById(R.id.tv_app_description_4);
        appName4.setText(appList.get(index4).getAppName());
        appDesciption4.setText(appList.get(index4).getDescription());
        File file = new File(helper.getAppDirectory(), appList.get(index4).getAppIcon());
        if (isInAppDirectory(file) && file.exists()) {
            if (hasStorageAccess) {
                c_2.a(MoreAppActivity.this).a(file).a(appIcon4);
            } else {
                c_2.a(MoreAppActivity.this).a(ApiConfig.appIconBaseUrl + appList.get(index4).getAppIcon()).a(appIcon4);
            }
        } else {
            c_2.a(MoreAppActivity.this).a(ApiConfig.appIconBaseUrl + appList.get(index4).getAppIcon()).a(appIcon4);
            c_2.a(this).g().a(ApiConfig.appIconBaseUrl + appList.get(index4).getAppIcon()).a(new f<Bitmap>() {
                @Override
                public void a(Bitmap resource, com.b.a.g.b.b_2<? super Bitmap> glideAnimation) {
                    // Rebuilds and rechecks the card 4 icon path before writing it.
                    File file = new File(helper.getAppDirectory(), appList.get(index4).getAppIcon());
                    if (!isInAppDirectory(file)) {
                        return;
                    }
                    try {
                        if (file.exists()) {
                            file.delete();
                        }
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        FileOutputStream fos = new FileOutputStream(file);
                        resource.compress(Bitmap.CompressFormat.PNG, 10, fos);
                        fos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Binds cards 1 to 4 through four nested calls, then card 5 from index5, so every card in the
     * five-card layout gets filled.
     */
    private void bindFifthCard() {
        bindFourthCard();
        ImageView appIcon5 = (ImageView) findViewById(R.id.iv_app_image_5);
        TextView appName5 = (TextView) findViewById(R.id.tv_app_name_5);
        TextView appDesciption5 = (TextView) findViewById(R.id.tv_app_description_5);
        appName5.setText(appList.get(index5).getAppName());
        appDesciption5.setText(appList.get(index5).getDescription());
        File file = new File(helper.getAppDirectory(), appList.get(index5).getAppIcon());
        if (isInAppDirectory(file) && file.exists()) {
            if (hasStorageAccess) {
                c_2.a(MoreAppActivity.this).a(file).a(appIcon5);
            } else {
                c_2.a(MoreAppActivity.this).a(ApiConfig.appIconBaseUrl + appList.get(index5).getAppIcon()).a(appIcon5);
            }
        } else {
            c_2.a(MoreAppActivity.this).a(ApiConfig.appIconBaseUrl + appList.get(index5).getAppIcon()).a(appIcon5);
            c_2.a(this).g().a(ApiConfig.appIconBaseUrl + appList.get(index5).getAppIcon()).a(new f<Bitmap>() {
                @Override
                public void a(Bitmap resource, com.b.a.g.b.b_2<? super Bitmap> glideAnimation) {
                    // Rebuilds and rechecks the card 5 icon path before writing it.
                    File file = new File(helper.getAppDirectory(), appList.get(index5).getAppIcon());
                    if (!isInAppDirectory(file)) {
                        return;
                    }
                    try {
                        if (file.exists()) {
                            file.delete();
                        }
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        FileOutputStream fos = new FileOutputStream(file);
                        resource.compress(Bitmap.CompressFormat.PNG, 10, fos);
                        fos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     * Canonicalises both paths, which resolves ".." segments and symbolic links, and accepts the
     * file only if its path starts with the directory path followed by a separator. With a base of
     * /data/x/icons, for example, /data/x/icons/a.png passes but /data/x/icons2/a.png and
     * /data/x/icons/../b.png do not.
     */
    private boolean isInAppDirectory(File file) {
        try {
            String base = new File(helper.getAppDirectory(), "").getCanonicalPath();
            String path = file.getCanonicalPath();
            // Adding the separator stops a sibling directory whose name merely extends the base
            // from matching, as icons2 would with a bare prefix test.
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            // If either path cannot be canonicalised, the file counts as outside the directory, so
            // it is neither loaded nor written.
            return false;
        }
    }

    /**
     * Builds a link from R.string.rate_us_link plus the package of the clicked card's app and
     * opens it with ACTION_VIEW. Cards 1 to 5 map to list positions 0 to 4.
     */
    public void OnCardClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.card_1:
                    final String appPackageName1 = getString(R.string.rate_us_link) + appList.get(0).getAppPackage();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appPackageName1)));
                    break;
                case R.id.card_2:
                    final String appPackageName2 = getString(R.string.rate_us_link) + appList.get(1).getAppPackage();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appPackageName2)));
                    break;
                case R.id.card_3:
                    final String appPackageName3 = getString(R.string.rate_us_link) + appList.get(2).getAppPackage();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appPackageName3)));
                    break;
                case R.id.card_4:
                    final String appPackageName4 = getString(R.string.rate_us_link) + appList.get(3).getAppPackage();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appPackageName4)));
                    break;
                case R.id.card_5:
                    final String appPackageName5 = getString(R.string.rate_us_link) + appList.get(4).getAppPackage();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appPackageName5)));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the dialog, stops the refresh spinners, lets paging request again and reports
     * the error.
     */
    @Override
    public void onError(String error, int tag, PagingState pagingState) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        loadingMore = false;
        swipeRefreshLayout.setRefreshing(false);
        if (moreAppRefresh != null) {
            moreAppRefresh.setRefreshing(false);
        }
        // The error text is reported with the label OnErrorFind and the task's paging state; the
        // list on screen stays as it was.
        helper.sendErrorReport(error, "OnErrorFind", pagingState);
    }

    /**
     * Stops every progress indicator first, then parses the result as a JSON array. Tag 1 replaces
     * the list, the stored rows and the directory contents; tag 2 appends to them. Each parsed
     * object adds one to appOffset, so a first page of 10 requested from offset 0 leaves appOffset
     * at 10 for the next request.
     */
    @Override
    public void onResult(String result, int tag, PagingState pagingState) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        loadingMore = false;
        swipeRefreshLayout.setRefreshing(false);
        if (moreAppRefresh != null) {
            moreAppRefresh.setRefreshing(false);
        }
        switch (tag) {
            case 1:
                try {
                    // Only the exact text "[]\n" counts as an empty page. loadingMore is set back
                    // to true so the scroll listener asks for no further pages; any other text
                    // goes to the JSON parser.
                    if (result.equals("[]\n")) {
                        loadingMore = true;
                    } else {
                        jsonArray = new JSONArray(result);
                        appList = new ArrayList<AppItem>();
                        appList.clear();
                        // The stored rows and the app directory are cleared through database and
                        // helper before the new items are inserted.
                        database.clearAppList();
                        helper.clearAppDirectory();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject != null) {
                                AppItem appItem = new AppItem();
                                // The opt getters return 0 or an empty string for missing keys
                                // instead of throwing, so a partial object still becomes a row.
                                appItem.assignAppId = jsonObject.optInt("Assignapp_ID");
                                appItem.assignAppPackage = jsonObject.optString("Assignapp_Package");
                                appItem.appName = jsonObject.optString("App_Name");
                                appItem.appPackage = jsonObject.optString("App_Package");
                                appItem.appLink = jsonObject.optString("App_Link");
                                appItem.appIcon = jsonObject.optString("App_Icon");
                                appItem.priorityId = jsonObject.optString("PriorityID");
                                appItem.description = jsonObject.optString("Description");
                                appItem.entryDate = jsonObject.optString("EntryDate");
                                database.insertApp(appItem.assignAppId, appItem.assignAppPackage, appItem.appName,
                                        appItem.appPackage, appItem.appLink, appItem.appIcon, appItem.priorityId,
                                        appItem.description, appItem.entryDate);
                                appList.add(appItem);
                                appOffset++;
                            }
                        }
                        if (appList != null) {
                            // showApps chooses the grid or the cards for the new size and rebuilds
                            // whichever applies.
                            showApps();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse failures are printed and reported with the label OnResultOut together
                    // with the paging state.
                    helper.sendErrorReport(e.toString(), "OnResultOut", pagingState);
                }
                break;
            case 2:
                try {
                    // As with tag 1, an empty page stops further paging by leaving loadingMore
                    // true.
                    if (result.equals("[]\n")) {
                        loadingMore = true;
                    } else {
                        jsonArray = new JSONArray(result);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject != null) {
                                AppItem appItem = new AppItem();
                                appItem.assignAppId = jsonObject.optInt("Assignapp_ID");
                                appItem.assignAppPackage = jsonObject.optString("Assignapp_Package");
                                appItem.appName = jsonObject.optString("App_Name");
                                appItem.appPackage = jsonObject.optString("App_Package");
                                appItem.appLink = jsonObject.optString("App_Link");
                                appItem.appIcon = jsonObject.optString("App_Icon");
                                appItem.priorityId = jsonObject.optString("PriorityID");
                                appItem.description = jsonObject.optString("Description");
                                appItem.entryDate = jsonObject.optString("EntryDate");
                                database.insertApp(appItem.assignAppId, appItem.assignAppPackage, appItem.appName,
                                        appItem.appPackage, appItem.appLink, appItem.appIcon, appItem.priorityId,
                                        appItem.description, appItem.entryDate);
                                // New items are appended to the same appList object that the grid
                                // adapter holds and are also written to the database.
                                appList.add(appItem);
                                appOffset++;
                            }
                        }
                        // The grid adapter already holds appList, so it is only notified and the
                        // scroll position stays.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        } else {
                            // Without an adapter, showApps lays out the enlarged list from
                            // scratch.
                            showApps();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    helper.sendErrorReport(e.toString(), "OnResultOut", pagingState);
                }
                break;
        }
    }

    /**
     * Handles the return from the app settings screen opened by the permission dialog. Only
     * RESULT_OK together with the shared request code marks storage as granted and redraws the
     * list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == permissionRequestCode) {
                hasStorageAccess = true;
                showApps();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);
        ButterKnife.bind(this);
        initViews();
        loadApps();
    }

    /**
     * Exactly one granted result enables file icons and redraws, but only when a list is loaded.
     * On a denial, a dialog offering the settings screen appears only when
     * shouldShowRequestPermissionRationale returns false.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (appList.size() > 0) {
                    hasStorageAccess = true;
                    showApps();
                }
            } else {
                // shouldShowRequestPermissionRationale returns false once the user has chosen not
                // to be asked again, which leaves the settings screen as the way to grant the
                // permission.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(MoreAppActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(getString(R.string.permission))
                            .setMessage(getString(R.string.storage_permission))
                            .setCancelable(true)
                            .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
                                    // The result comes back to onActivityResult under
                                    // permissionRequestCode.
                                    startActivityForResult(intent, permissionRequestCode);
                                    Toast.makeText(MoreAppActivity.this, getString(R.string.grant_storage), Toast.LENGTH_SHORT)
                                            .show();
                                }
                            }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        // Cancel only closes the dialog, leaving hasStorageAccess unchanged.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();
                }
            }
        }

    }

    /**
     * Called through the ViewBinder's debounced listener on the back icon; it behaves like the
     * system back key.
     */
    @OnClick(R.id.iv_back_home)
    public void setHomeBack() {
        onBackPressed();
    }
}
