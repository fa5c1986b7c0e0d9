/*
 * Holds constant tables for styled attributes. There are eight int arrays of attribute ids, and
 * for each array a set of index constants that name positions in it. A value is read by pairing an
 * index with the array of the same prefix: for example, AbsListView_transcriptMode (5) with
 * AbsListView selects that array's sixth entry. The class has no methods or state, and all members
 * are static and final. Index constants are listed in name order, so their values are not sorted
 * within a group.
 */
package com.c.styleable;

/**
 * Styleable attribute arrays and their indices used by the custom list,
 * grid and pull-to-refresh views.
 */
public final class Styleable {
	/**
	 * Positions in AbsListView. The eleven constants cover 0 to 10 with no gaps, one for each
	 * entry of that array, so adding an entry there needs a new index here.
	 */
	public static final int AbsListView_cacheColorHint = 6;
	public static final int AbsListView_choiceMode = 9;
	public static final int AbsListView_drawSelectorOnTop = 1;
	public static final int AbsListView_fastScrollAlwaysVisible = 10;
	public static final int AbsListView_fastScrollEnabled = 7;
	public static final int AbsListView_listSelector = 0;
	public static final int AbsListView_scrollingCache = 3;
	public static final int AbsListView_smoothScrollbar = 8;
	public static final int AbsListView_stackFromBottom = 2;
	public static final int AbsListView_textFilterEnabled = 4;
	public static final int AbsListView_transcriptMode = 5;
	/**
	 * Positions in ListView, 0 to 4 for its five entries; ListView_dividerHeight at 0 selects its
	 * first entry.
	 */
	public static final int ListView_dividerHeight = 0;
	public static final int ListView_footerDividersEnabled = 2;
	public static final int ListView_headerDividersEnabled = 1;
	public static final int ListView_overScrollFooter = 4;
	public static final int ListView_overScrollHeader = 3;
	/**
	 * Positions in MultiColumnListView, 0 to 3 for its four entries; the two column-number entries
	 * sit at 0 and 1, and the two paddings at 2 and 3.
	 */
	public static final int MultiColumnListView_plaColumnNumber = 0;
	public static final int MultiColumnListView_plaColumnPaddingLeft = 2;
	public static final int MultiColumnListView_plaColumnPaddingRight = 3;
	public static final int MultiColumnListView_plaLandscapeColumnNumber = 1;
	/**
	 * Positions in PullToRefreshView, not PullToRefresh. Both arrays start at index 0, so using
	 * one group's index with the other array reads a different attribute without any error.
	 */
	public static final int PullToRefreshView_ptrArrowMarginRight = 2;
	public static final int PullToRefreshView_ptrHeight = 0;
	public static final int PullToRefreshView_ptrLastUpdateTextSize = 4;
	public static final int PullToRefreshView_ptrSpinnerMarginRight = 1;
	public static final int PullToRefreshView_ptrTextSize = 3;
	/**
	 * Positions in PullToRefresh: 19 constants covering 0 to 18, matching its 19 entries. For
	 * example, PullToRefresh_ptrMode (4) selects the fifth entry and
	 * PullToRefresh_ptrDrawableBottom (18) selects the last.
	 */
	public static final int PullToRefresh_ptrAdapterViewBackground = 16;
	public static final int PullToRefresh_ptrAnimationStyle = 12;
	public static final int PullToRefresh_ptrDrawable = 6;
	public static final int PullToRefresh_ptrDrawableBottom = 18;
	public static final int PullToRefresh_ptrDrawableEnd = 8;
	public static final int PullToRefresh_ptrDrawableStart = 7;
	public static final int PullToRefresh_ptrDrawableTop = 17;
	public static final int PullToRefresh_ptrHeaderBackground = 1;
	public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
	public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
	public static final int PullToRefresh_ptrHeaderTextColor = 2;
	public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
	public static final int PullToRefresh_ptrMode = 4;
	public static final int PullToRefresh_ptrOverScroll = 9;
	public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
	public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
	public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
	public static final int PullToRefresh_ptrShowIndicator = 5;
	public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
	/**
	 * Positions in StaggeredGridView, 0 to 2 for its three entries. drawSelectorOnTopSg is its own
	 * entry, separate from AbsListView_drawSelectorOnTop at index 1 of AbsListView.
	 */
	public static final int StaggeredGridView_drawSelectorOnTopSg = 0;
	public static final int StaggeredGridView_itemMargin = 2;
	public static final int StaggeredGridView_numColumns = 1;
	/**
	 * Positions in ViewGroup, 0 to 9 for its ten entries.
	 */
	public static final int ViewGroup_addStatesFromChildren = 7;
	public static final int ViewGroup_alwaysDrawnWithCache = 6;
	public static final int ViewGroup_animateLayoutChanges = 0;
	public static final int ViewGroup_animationCache = 4;
	public static final int ViewGroup_clipChildren = 1;
	public static final int ViewGroup_clipToPadding = 2;
	public static final int ViewGroup_descendantFocusability = 8;
	public static final int ViewGroup_layoutAnimation = 3;
	public static final int ViewGroup_persistentDrawingCache = 5;
	public static final int ViewGroup_splitMotionEvents = 9;
	/**
	 * Positions in View: 67 constants covering 0 to 66, the largest group. View_id is 0, and
	 * View_accessibilityFocusable at 66 selects the last of View's 67 entries.
	 */
	public static final int View_accessibilityFocusable = 66;
	public static final int View_alpha = 50;
	public static final int View_clickable = 36;
	public static final int View_contentDescription = 47;
	public static final int View_drawingCacheQuality = 40;
	public static final int View_duplicateParentState = 42;
	public static final int View_fadeScrollbars = 18;
	public static final int View_fadingEdge = 28;
	public static final int View_fadingEdgeLength = 30;
	public static final int View_filterTouchesWhenObscured = 39;
	public static final int View_fitsSystemWindows = 14;
	public static final int View_focusable = 11;
	public static final int View_focusableInTouchMode = 12;
	public static final int View_hapticFeedbackEnabled = 46;
	public static final int View_id = 0;
	public static final int View_importantForAccessibility = 65;
	public static final int View_isScrollContainer = 17;
	public static final int View_keepScreenOn = 41;
	public static final int View_layerType = 61;
	public static final int View_layoutDirection = 62;
	public static final int View_longClickable = 37;
	public static final int View_minHeight = 43;
	public static final int View_minWidth = 44;
	public static final int View_nextFocusDown = 34;
	public static final int View_nextFocusForward = 35;
	public static final int View_nextFocusLeft = 31;
	public static final int View_nextFocusRight = 32;
	public static final int View_nextFocusUp = 33;
	public static final int View_onClick = 48;
	public static final int View_overScrollMode = 49;
	public static final int View_padding = 4;
	public static final int View_paddingBottom = 8;
	public static final int View_paddingEnd = 10;
	public static final int View_paddingLeft = 5;
	public static final int View_paddingRight = 7;
	public static final int View_paddingStart = 9;
	public static final int View_paddingTop = 6;
	public static final int View_requiresFadingEdge = 29;
	public static final int View_rotation = 55;
	public static final int View_rotationX = 56;
	public static final int View_rotationY = 57;
	public static final int View_saveEnabled = 38;
	public static final int View_scaleX = 58;
	public static final int View_scaleY = 59;
	public static final int View_scrollX = 2;
	public static final int View_scrollY = 3;
	public static final int View_scrollbarAlwaysDrawHorizontalTrack = 26;
	public static final int View_scrollbarAlwaysDrawVerticalTrack = 27;
	public static final int View_scrollbarDefaultDelayBeforeFade = 20;
	public static final int View_scrollbarFadeDuration = 19;
	public static final int View_scrollbarSize = 21;
	public static final int View_scrollbarStyle = 16;
	public static final int View_scrollbarThumbHorizontal = 22;
	public static final int View_scrollbarThumbVertical = 23;
	public static final int View_scrollbarTrackHorizontal = 24;
	public static final int View_scrollbarTrackVertical = 25;
	public static final int View_scrollbars = 15;
	public static final int View_soundEffectsEnabled = 45;
	public static final int View_tag = 1;
	public static final int View_textAlignment = 64;
	public static final int View_textDirection = 63;
	public static final int View_transformPivotX = 53;
	public static final int View_transformPivotY = 54;
	public static final int View_translationX = 51;
	public static final int View_translationY = 52;
	public static final int View_verticalScrollbarPosition = 60;
	public static final int View_visibility = 13;
	/**
	 * Attribute ids read through the AbsListView_ indices. The indices fix the entry order, so
	 * reordering or inserting values shifts what every later index selects. Within each array the
	 * ids rise by one from entry to entry.
	 */
	public static final int[] AbsListView = { 2130772078, 2130772079, 2130772080, 2130772081, 2130772082, 2130772083,
			2130772084, 2130772085, 2130772086, 2130772087, 2130772088 };
	/**
	 * Five ids for the ListView_ indices 0 to 4.
	 */
	public static final int[] ListView = { 2130772089, 2130772090, 2130772091, 2130772092, 2130772093 };
	/**
	 * Four ids for the MultiColumnListView_ indices 0 to 3.
	 */
	public static final int[] MultiColumnListView = { 2130771992, 2130771993, 2130771994, 2130771995 };
	/**
	 * Nineteen ids for the PullToRefresh_ indices; ptrRefreshableViewBackground (0) reads the
	 * first and ptrDrawableBottom (18) reads the last.
	 */
	public static final int[] PullToRefresh = { 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976,
			2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985,
			2130771986, 2130771987, 2130771988, 2130771989 };
	/**
	 * Five ids for the PullToRefreshView_ indices, a table separate from PullToRefresh.
	 */
	public static final int[] PullToRefreshView = { 2130771996, 2130771997, 2130771998, 2130771999, 2130772000 };
	/**
	 * Three ids for the StaggeredGridView_ indices 0 to 2.
	 */
	public static final int[] StaggeredGridView = { 2130771968, 2130771969, 2130771970 };
	/**
	 * Sixty-seven ids for the View_ indices 0 to 66; an index outside that range throws
	 * ArrayIndexOutOfBoundsException when used on this array directly.
	 */
	public static final int[] View = { 2130772001, 2130772002, 2130772003, 2130772004, 2130772005, 2130772006,
			2130772007, 2130772008, 2130772009, 2130772010, 2130772011, 2130772012, 2130772013, 2130772014, 2130772015,
			2130772016, 2130772017, 2130772018, 2130772019, 2130772020, 2130772021, 2130772022, 2130772023, 2130772024,
			2130772025, 2130772026, 2130772027, 2130772028, 2130772029, 2130772030, 2130772031, 2130772032, 2130772033,
			2130772034, 2130772035, 2130772036, 2130772037, 2130772038, 2130772039, 2130772040, 2130772041, 2130772042,
			2130772043, 2130772044, 2130772045, 2130772046, 2130772047, 2130772048, 2130772049, 2130772050, 2130772051,
			2130772052, 2130772053, 2130772054, 2130772055, 2130772056, 2130772057, 2130772058, 2130772059, 2130772060,
			2130772061, 2130772062, 2130772063, 2130772064, 2130772065, 2130772066, 2130772067 };
	/**
	 * Ten ids for the ViewGroup_ indices 0 to 9.
	 */
	public static final int[] ViewGroup = { 2130772068, 2130772069, 2130772070, 2130772071, 2130772072, 2130772073,
			2130772074, 2130772075, 2130772076, 2130772077 };
}
