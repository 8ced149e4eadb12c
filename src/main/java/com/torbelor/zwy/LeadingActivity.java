/*
 * Guide screen shown after startup. It compares the version stored in the "first" preferences with
 * the installed version to decide between showing three swipeable guide pages and going straight
 * to the next screen. The next screen is the main tab when a login token exists and either
 * auto-login is off or the last user matches; otherwise it is IndexActivity. The start button and
 * the skip path both call enterNextScreen and then finish. After setting up, onCreate shows a
 * warning dialog when the reported top activity does not end with this class name.
 */
package com.torbelor.zwy;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torbelor.android.R;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.module.login.IndexActivity;
import com.torbelor.zwy.utils.AppConfig;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.LoginPrefs;
import com.torbelor.zwy.view.NiceDialog;

import java.util.ArrayList;

public class LeadingActivity extends Activity  {
  private ImageView indicator;
  ViewGroup indicatorGroup;
  ImageView[] indicators;
  ArrayList pageViews;
  ViewPager pager;
  Button startButton;
  private LoginPrefs helper;

  /**
   * The current version is written before the pages are built, so the guide appears again only
   * when the comparison in initViews asks for it.
   */
  private void showGuidePages(SharedPreferences.Editor editor)
  {
    editor.putString("versionNumber", getVersionName());
    editor.commit();

    pageViews = new ArrayList();
    LayoutInflater inflater = getLayoutInflater();
    pageViews.add(inflater.inflate(R.layout.leading_item1, null));
    pageViews.add(inflater.inflate(R.layout.leading_item2, null));
    pageViews.add(inflater.inflate(R.layout.leading_item3, null));

    this.pager.setAdapter(new LeadingPagerAdapter(this));
    this.pager.setOnPageChangeListener(new LeadingPageChangeListener(this));
    this.startButton.setOnClickListener(new LeadingButtonClickListener(this));
    // One indicator per page; the first starts white and the others black.
    this.indicators = new ImageView[this.pageViews.size()];
    for (int i = 0; i < this.pageViews.size(); i++) {
      this.indicator = new ImageView(this);
      // -2 is LayoutParams.WRAP_CONTENT for both width and height.
      LinearLayout.LayoutParams linearParam = new LinearLayout.LayoutParams(-2, -2);
      linearParam.setMargins(5, 0, 5, 0);
      this.indicator.setLayoutParams(linearParam);
      this.indicators[i] = this.indicator;

      if (i == 0)
        this.indicators[i].setBackgroundResource(R.drawable.guide_white);
      else {
        this.indicators[i].setBackgroundResource(R.drawable.guide_black);
      }
      this.indicatorGroup.addView(this.indicator);
    }
  }

  private void initViews()
  {
    this.pager = ((ViewPager)findViewById(R.id.leading_viewPager));
    this.startButton = ((Button)findViewById(R.id.leading_button));
    this.indicatorGroup = ((ViewGroup)findViewById(R.id.viewGroup));
    this.helper = new LoginPrefs(this);

    // Mode 0 is MODE_PRIVATE. A missing versionNumber means nothing has been recorded yet, so the
    // guide is shown.
    SharedPreferences mPreferences = getSharedPreferences("first", 0);
    String lastVersion = mPreferences.getString("versionNumber", null);
    SharedPreferences.Editor editor = mPreferences.edit();

    if (lastVersion != null) {
      String curVersion = getVersionName();
      boolean needShowLeading = false;
      if (lastVersion.equals(curVersion)) {
        needShowLeading = false;
      } else {
        try {
          // When both versions have the same number of dot-separated parts, they are compared left
          // to right and the first differing part decides. For example, last "2.1.0" with current
          // "2.3.0" gives 1 < 3 and skips the guide, while last "2.3.0" with current "2.1.0" shows
          // it. Different part counts leave the value false.
          String[] lastArray = lastVersion.split("\\.");
          String[] curArray = curVersion.split("\\.");
          LogUtils.logVerbose("YXD", "lastVersion = " + lastVersion);
          LogUtils.logVerbose("YXD", "curVersion = " + curVersion);
          if ((lastArray != null) && (curArray != null) && (lastArray.length == curArray.length))
            for (int i = 0; i < lastArray.length; i++) {
              if (Integer.parseInt(lastArray[i]) < Integer.parseInt(curArray[i])) {
                needShowLeading = false;
                break;
              }if (Integer.parseInt(lastArray[i]) > Integer.parseInt(curArray[i])) {
                needShowLeading = true;
                break;
              }
            }
        }
        catch (NumberFormatException e) {
          e.printStackTrace();
          // A part that is not a number makes the guide show.
          needShowLeading = true;
        }
      }
      LogUtils.logVerbose("YXD", "needShowLeading = " + needShowLeading);
      if (needShowLeading)
        showGuidePages(editor);
      else {
        // The skip path also records the current version, and the guide closes as the start
        // button closes it.
        editor.putString("versionNumber", getVersionName());
        editor.commit();
        // enterNextScreen comes before finish, so the next activity is started before this one
        // closes.
        enterNextScreen();
        finish();
      }
    } else {
      showGuidePages(editor);
    }
  }

  private String getVersionName()
  {
    // Stays null when the package lookup fails.
    String versionName = null;
    try {
      versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
    }
    catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }

    return versionName;
  }

  final void enterNextScreen()
  {
    // With a login token, the main tab opens when auto-login is off or the last user matches. An
    // enabled auto-login with a different last user, or no token at all, leads to IndexActivity.
    boolean isAutoLoginEnabled = this.helper.isAutoLoginEnabled();
    if (this.helper.hasLoginToken())
    {
      if (isAutoLoginEnabled)
      {
        if (this.helper.isLastUserMatch()) {
          finishLeading();
        }
        else
          startActivity(new Intent(this, IndexActivity.class));
      }
      else {
        finishLeading();
      }
    }
    else {
      startActivity(new Intent(this, IndexActivity.class));
    }
  }

  public void finishLeading()
  {
    // loginToken is taken from the stored login token before the main tab opens.
    AppConfig.loginToken = new LoginPrefs(this).getLoginToken();
    AppUtils.goToMainTab(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // initViews can already finish this activity on the skip path, and registration in the
    // activity list happens after it.
    setContentView(R.layout.leading);
    initViews();
    GlobalApp.activities.addFirst(this);

    String cheat_leading = AppUtils.getTopActivity(this).toString();
    // The dialog appears only when the top activity's text does not end with this class's full
    // name; cancelling it just dismisses it.
    if (!AppUtils.urlEndsWith(cheat_leading, "com.torbelor.zwy.LeadingActivity")) {
      NiceDialog cheatDialog = new NiceDialog(this, getString(R.string.cheat_tips), 0);

      cheatDialog.show();
      cheatDialog.setOnCancelListener(new LeadingCancelListener(this));
    }
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
  }

}
