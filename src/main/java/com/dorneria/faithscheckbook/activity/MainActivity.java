/*
 * Shows a pager of devotions around a chosen or current day, with menu actions for sharing,
 * settings, the scripture index and bookmarks. onCreate calls processSetup, which sets Config's
 * today from the launch intent, starts bookmark loading and index preparation on first use,
 * applies theme settings, builds the pager adapter and loads the devotion list.
 * displayTodaysDevotion then adds each cached page and selects the middle one. Each pager position
 * maps to a date as an offset from Config's today. The bookmark menu uses that date with Store and
 * writes bookmarks to file after each toggle and on back.
 */
package com.dorneria.faithscheckbook.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.MenuItemCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.dorneria.faithscheckbook.R;
import com.dorneria.faithscheckbook.activity.adapter.DynamicPagerAdapter;
import com.dorneria.faithscheckbook.activity.dialog.ColoredSnackBar;
import com.dorneria.faithscheckbook.activity.dialog.PopupActivity;
import com.dorneria.faithscheckbook.activity.index.ScriptureIndexActivity;
import com.dorneria.faithscheckbook.activity.other.BookmarkDisplayActivity;
import com.dorneria.faithscheckbook.activity.search.SearchResultsActivity;
import com.dorneria.faithscheckbook.activity.settings.SettingsActivity;
import com.dorneria.faithscheckbook.loader.DevotionLoader;
import com.dorneria.faithscheckbook.loader.LanguagePreference;
import com.dorneria.faithscheckbook.notification.AlarmReceiver;
import com.dorneria.faithscheckbook.notification.DeviceBootReceiver;
import com.dorneria.faithscheckbook.setup.Config;
import com.dorneria.faithscheckbook.setup.Constants;
import com.dorneria.faithscheckbook.util.DataReaderUtil;
import com.dorneria.faithscheckbook.util.ShareUtil;
import com.dorneria.faithscheckbook.util.Store;
import com.dorneria.faithscheckbook.util.file.BookmarkFileUtil;
import com.dorneria.faithscheckbook.util.index.IndexReader;
import com.dorneria.faithscheckbook.util.index.ScriptureIndexReader;

import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.LocalDate;

public class MainActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

	private Menu menu;
	private ViewPager viewPager = null;
	private DynamicPagerAdapter pagerAdapter = null;
	ShareUtil shareUtil;
	BookmarkFileUtil bookmarkFileUtil;
	View snackBarView;
	ConstraintLayout mainLayout;
	LanguagePreference languagePreference;
	boolean fromMainActivitySearch = false;
	/**
	 * Static, so bookmark loading and scripture index preparation run once while the class stays
	 * loaded, even when onRestart recreates the activity.
	 */
	static boolean dataLoaded;
	/**
	 * Set in loadCurrentItem from the year of the date being displayed.
	 */
	static boolean leapYear;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		mainLayout = findViewById(R.id.main_layout);
		snackBarView = findViewById(R.id.snackbarPosition);
		processSetup();
		displayTodaysDevotion();
		enableBootReceiver();
		setNotificationAlarm(this);

	}

	/**
	 * Enables DeviceBootReceiver as a component; DONT_KILL_APP keeps the running app alive when
	 * the enabled state changes.
	 */
	private void enableBootReceiver() {
		ComponentName receiver = new ComponentName(getBaseContext(), DeviceBootReceiver.class);
		PackageManager pm = getBaseContext().getPackageManager();

		pm.setComponentEnabledSetting(receiver,
			PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
			PackageManager.DONT_KILL_APP);
	}

	/**
	 * Static so it can be called with any Context. With a start time of 06:00 and a current time
	 * of 09:00, the first alarm goes at 06:00 tomorrow and then roughly daily. The fixed request
	 * code 0 and FLAG_UPDATE_CURRENT give the same PendingIntent on every call, so scheduling
	 * again replaces the earlier alarm rather than adding another.
	 */
	public static void setNotificationAlarm(Context context) {
		Config.setAlarmStartTime();
		// If today's scheduled time has already passed, start from tomorrow so no notification fires now.
		if (Calendar.getInstance().after(Config.alarmStartTime)) {
			Config.alarmStartTime.add(Calendar.DATE, 1);
		}

		Intent intent = new Intent(context, AlarmReceiver.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		if (manager != null) {
			manager.setInexactRepeating(AlarmManager.RTC_WAKEUP, Config.alarmStartTime.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
		}
	}

	/**
	 * loadCurrentItem must run first because the devotion list below is loaded around
	 * Config.getToday().
	 */
	private void processSetup() {
		loadCurrentItem();
		shareUtil = new ShareUtil(MainActivity.this);
		bookmarkFileUtil = new BookmarkFileUtil(getBaseContext());

		if (!dataLoaded) {
			// Reads the bookmark file off the UI thread; overLayBookmarks merges the result into
			// the shared Store.
			Runnable createBookmarkStore = () -> {
				Store.overLayBookmarks(bookmarkFileUtil.readBookmarksFromFile());
			};
			new Thread(createBookmarkStore).start();

			// For the scripture index, prepare book indexes if that information has not been collected from the index files.
			ScriptureIndexReader.prepareScriptureIndex(getAssets());

			dataLoaded = true;
		}

		// Setup screen color and font size
		Config.processSetup(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("DayNight", false), PreferenceManager.getDefaultSharedPreferences(this).getString("FontSize", "20"));

		pagerAdapter = new DynamicPagerAdapter();
		viewPager = findViewById(R.id.viewpager);
		viewPager.setBackgroundColor(Constants.BACKGROUND_COLOR);
		viewPager.setAdapter(pagerAdapter);

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				invalidateOptionsMenu();
			}

			@Override
			public void onPageSelected(int position) {
			}
		});

		// valueOf throws IllegalArgumentException if the stored Language string does not name a
		// LanguagePreference constant.
		languagePreference = LanguagePreference.valueOf(PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getString("Language", "EnglishAndTelugu"));
		Config.setDevotionList(DevotionLoader.loadDevotionList(getAssets(), getBaseContext(), getFragmentManager(), Config.getToday(), languagePreference));
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/**
	 * Pages are added in list order, and each addView also moves the pager to that page. The pager
	 * is then set to index getDevotionsOnEitherSide, today's page: with 3 on either side there are
	 * 7 pages, and index 3 is today.
	 */
	private void displayTodaysDevotion() {
		List<RelativeLayout> relativeLayoutList = Config.getDevotionList().getNodesFromBeginning();
		for (RelativeLayout cachedDevotion : relativeLayoutList) {
			addView(cachedDevotion);
		}
		setCurrentPage(relativeLayoutList.get(Config.getDevotionsOnEitherSide()));
	}

	/**
	 * Uses today unless the intent's devotionDay extra is non-blank, contains a month name from
	 * IndexReader.MONTHS and contains a space. In that case it is parsed with formatterMonthDay,
	 * and a string the formatter rejects makes LocalDate.parse throw.
	 */
	private void loadCurrentItem() {
		LocalDate parsedDate = LocalDate.now();
		String devotionDay = "";
		if (getIntent().getExtras() != null) {
			devotionDay = getIntent().getExtras().getString("devotionDay");
			if (getIntent().getExtras().getBoolean("fromMainActivitySearch")) {
				fromMainActivitySearch = true;
			}
		}

		if (StringUtils.isNotBlank(devotionDay)) {
			int index = StringUtils.indexOfAny(devotionDay, IndexReader.MONTHS);
			if ((index != StringUtils.INDEX_NOT_FOUND) && (devotionDay.contains(" "))) {
				parsedDate = LocalDate.parse(devotionDay, Constants.formatterMonthDay);
			}
		}
		leapYear = DataReaderUtil.isLeapYear(parsedDate.getYear());
		Config.setToday(parsedDate);
	}

	/**
	 * Returns nothing itself; the adapter supplies the new page's index, and the pager jumps to it
	 * without animation.
	 */
	public void addView(View newPage) {
		int pageIndex = pagerAdapter.addView(newPage);
		viewPager.setCurrentItem(pageIndex);
	}

	/**
	 * Scrolls smoothly to the position the adapter reports for a page that is already added.
	 */
	public void setCurrentPage(View newPage) {
		int pageIndex = pagerAdapter.getItemPosition(newPage);
		viewPager.setCurrentItem(pageIndex, true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		this.menu = menu;
		SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.search));
		searchView.setOnQueryTextListener(this);
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		if (searchManager != null) {
			searchView.setSearchableInfo(searchManager.getSearchableInfo(new ComponentName(this, SearchResultsActivity.class)));
			searchView.setIconifiedByDefault(false);
		}
		// The icon reflects the date of the page now shown, not necessarily today.
		boolean isBookmarked = Store.isBookmarked(getCurrentItemDate(viewPager.getCurrentItem()));
		MenuItem bookmark = menu.findItem(R.id.bookmark);

		if (isBookmarked) {
			bookmark.setIcon(R.drawable.ic_action_menu_bookmark_selected);
		} else {
			bookmark.setIcon(R.drawable.ic_action_menu_bookmark_not_selected);
		}
		return true;
	}

	/**
	 * The middle page is today. With 3 devotions on either side, item 5 gives today plus 2 days
	 * and item 0 gives today minus 3 days.
	 */
	private LocalDate getCurrentItemDate(int currentItem) {
		return Config.getToday().plusDays(currentItem - Config.getDevotionsOnEitherSide());
	}

	@Override
	public boolean onQueryTextSubmit(String s) {
		// Returning false leaves submission to SearchView's default handling, which uses the
		// searchable info pointing at SearchResultsActivity.
		return false;
	}

	@Override
	public boolean onQueryTextChange(String s) {
		return false;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			String query = intent.getStringExtra(SearchManager.QUERY);
		} else if (Intent.ACTION_VIEW.equals(intent.getAction())) {
			String devotionDay = intent.getDataString();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Re-reads the language on every menu action so sharing uses the current setting even if
		// it changed in SettingsActivity.
		languagePreference = LanguagePreference.valueOf(PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getString("Language", "EnglishAndTelugu"));
		if (item.getItemId() == R.id.settings) {
			startActivity(new Intent(this, SettingsActivity.class));
		}

		if (item.getItemId() == R.id.shareDevotion) {
			shareUtil.shareDevotion(getCurrentItemDate(viewPager.getCurrentItem()), languagePreference);
		}

		if (item.getItemId() == R.id.shareApp) {
			shareUtil.shareApp();
		}

		if (item.getItemId() == R.id.feedback) {
			shareUtil.sendFeedback();
		}

		// Toggles the bookmark for the shown date, confirms with a styled snackbar, swaps the
		// icon, and then persists the whole Store to file.
		if (item.getItemId() == R.id.bookmark) {
			MenuItem bookmark = menu.findItem(R.id.bookmark);
			Drawable selectedDrawable = getResources().getDrawable(R.drawable.ic_action_menu_bookmark_selected);
			Drawable notSelectedDrawable = getResources().getDrawable(R.drawable.ic_action_menu_bookmark_not_selected);

			if (Store.isBookmarked(getCurrentItemDate(viewPager.getCurrentItem()))) {
				Store.removeBookmarkedDevotion(getCurrentItemDate(viewPager.getCurrentItem()));
				Snackbar snackbar = Snackbar.make(snackBarView, R.string.message_bookmark_removed, Snackbar.LENGTH_SHORT).setAction("Action", null);
				ColoredSnackBar coloredSnackBar = new ColoredSnackBar();
				coloredSnackBar.confirm(snackbar);
				snackbar.show();
				bookmark.setIcon(notSelectedDrawable);
			} else {
				Store.bookmarkDevotion(getCurrentItemDate(viewPager.getCurrentItem()));
				Snackbar snackbar = Snackbar.make(snackBarView, R.string.message_bookmarked, Snackbar.LENGTH_SHORT).setAction("Action", null);
				ColoredSnackBar coloredSnackBar = new ColoredSnackBar();
				coloredSnackBar.confirm(snackbar);
				snackbar.show();
				bookmark.setIcon(selectedDrawable);
			}
			bookmarkFileUtil.saveBookmarksToFile();
		}
		if (item.getItemId() == R.id.about) {
			startActivity(new Intent(getApplicationContext(), PopupActivity.class));
		}
		if (item.getItemId() == R.id.scriptureIndex) {
			startActivity(new Intent(this, ScriptureIndexActivity.class));
		}
		// Only show_bookmark returns true here. Every other item, including those handled above,
		// runs its action and then returns the superclass result.
		if (item.getItemId() == R.id.show_bookmark) {
			startActivity(new Intent(this, BookmarkDisplayActivity.class));
		} else {
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		bookmarkFileUtil.saveBookmarksToFile();
		Intent intent = new Intent();
		if (fromMainActivitySearch) {
			intent.putExtra("fromMainActivitySearch", true);
			setResult(RESULT_OK, intent);
		}
		finish();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		recreate();
	}

	@Override
	protected void onResume() {
		// A new ShareUtil is built on every resume, before the superclass call.
		shareUtil = new ShareUtil(MainActivity.this);
		super.onResume();
	}
}
