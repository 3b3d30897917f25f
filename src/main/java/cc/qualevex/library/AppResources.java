/*
 * Maps resource names to fixed int IDs, grouped by kind into nested classes such as string,
 * layout, id, drawable and attr, so other code can name a resource through a Java field rather
 * than a bare number. There are no methods; all content is static final data read directly as
 * fields. Each nested class is its own namespace, so string.delete and drawable.delete are
 * separate values. A field either carries its value in its declaration or is a blank final filled
 * in by its class's static block. The styleable class pairs index fields with int arrays built
 * from the same numbers found in attr.
 */
package cc.qualevex.library;

/**
 * Holds only nested classes, one per resource kind, so a reference reads as kind then name, for
 * example AppResources.layout.tv or AppResources.anim.menushow. Each nested class is initialized
 * on its own, the first time one of its non-constant fields is read, so reading a string field
 * does not run the static block of id or drawable.
 */
public final class AppResources {
	/**
	 * Pairs each custom view's attribute array with one index field per attribute, named
	 * ArrayName_attributeName. The index is a position inside that array, not an attribute ID:
	 * DragTopLayout_dtlOpen is 2, and DragTopLayout[2] is 2130771996, the same number as
	 * attr.dtlOpen. An index field and its array must therefore change together; renumbering one
	 * side alone makes the index select another attribute's slot.
	 */
	public static final class styleable {
		/**
		 * A blank final, so its value 1 comes from the static block rather than from this
		 * declaration. CirclePageIndicator[1] is 16842964, and that same number also appears in
		 * TitlePageIndicator and UnderlinePageIndicator, at whatever slot their own
		 * android_background fields name; each view must use its own index field to reach it.
		 */
		public static final int CirclePageIndicator_android_background;
		/**
		 * Set to 0 in the static block; CirclePageIndicator[0] is 16842948, the smallest entry,
		 * which is why this field holds the first slot even though android_background sorts ahead
		 * of it by name. In every array here that has android_ entries, those small numbers take
		 * the lowest positions, below the custom values that start at 2130771968.
		 */
		public static final int CirclePageIndicator_android_orientation;
		/**
		 * Index 2: CirclePageIndicator[2] is 2130771968, equal to attr.centered, the lowest value
		 * in attr, which is why it follows straight after the two android_ slots.
		 */
		public static final int CirclePageIndicator_centered;
		public static final int CirclePageIndicator_fillColor;
		public static final int CirclePageIndicator_pageColor;
		public static final int CirclePageIndicator_radius;
		public static final int CirclePageIndicator_snap;
		public static final int CirclePageIndicator_strokeColor;
		/**
		 * Index 3 puts strokeWidth ahead of fillColor (4) and strokeColor (8) although it sorts
		 * after them by name; positions follow the array's ascending values, where
		 * attr.strokeWidth is 2130771970 and attr.fillColor 2130771971. The alphabetical order of
		 * these declarations says nothing about the index a field holds.
		 */
		public static final int CirclePageIndicator_strokeWidth;
		/**
		 * The eighteen DragSortListView fields take indices 0 through 17 with none repeated,
		 * matching the eighteen entries of the DragSortListView array. For example click_remove_id
		 * is 16, and element 16 is 2130771992, which equals attr.click_remove_id. If the array's
		 * ascending order is kept, a new value landing in the middle moves every later entry up
		 * one slot, and each of their index fields must grow by one as well.
		 */
		public static final int DragSortListView_click_remove_id;
		public static final int DragSortListView_collapsed_height;
		/**
		 * Index 10: element 10 is 2130771986, attr.drag_enabled. Along with sort_enabled at 11 and
		 * remove_enabled at 12 it forms a run of three neighbouring slots, because their attr
		 * values are neighbours too.
		 */
		public static final int DragSortListView_drag_enabled;
		public static final int DragSortListView_drag_handle_id;
		public static final int DragSortListView_drag_scroll_start;
		/**
		 * Index 13, element 2130771989 = attr.drag_start_mode; the two handle IDs that follow,
		 * drag_handle_id and fling_handle_id, are 14 and 15.
		 */
		public static final int DragSortListView_drag_start_mode;
		public static final int DragSortListView_drop_animation_duration;
		public static final int DragSortListView_fling_handle_id;
		public static final int DragSortListView_float_alpha;
		public static final int DragSortListView_float_background_color;
		/**
		 * Index 2, element 2130771978 = attr.max_drag_scroll_speed, while drag_scroll_start is 1;
		 * the two scroll settings are adjacent slots.
		 */
		public static final int DragSortListView_max_drag_scroll_speed;
		public static final int DragSortListView_remove_animation_duration;
		public static final int DragSortListView_remove_enabled;
		public static final int DragSortListView_remove_mode;
		public static final int DragSortListView_slide_shuffle_speed;
		public static final int DragSortListView_sort_enabled;
		public static final int DragSortListView_track_drag_sort;
		public static final int DragSortListView_use_default_controller;
		/**
		 * Unlike the CirclePageIndicator and DragSortListView indices, these six carry their
		 * values in the declaration, which makes them constant variables: a class that reads one
		 * gets the number copied in when it is compiled and does not read this class at run time.
		 * A blank final such as DragSortListView_drag_enabled is read at run time instead, so a
		 * change to an inline value reaches other classes only once they are compiled again.
		 */
		public static final int DragTopLayout_dtlCaptureTop = 5;
		/**
		 * Index 0 matches the first array entry, 2130771994, which is attr.dtlCollapseOffset.
		 * dtlCaptureTop at 5 is the last of six slots, and an index of 6 would fall outside the
		 * array.
		 */
		public static final int DragTopLayout_dtlCollapseOffset = 0;
		public static final int DragTopLayout_dtlDragContentView = 4;
		public static final int DragTopLayout_dtlOpen = 2;
		public static final int DragTopLayout_dtlOverDrag = 1;
		public static final int DragTopLayout_dtlTopView = 3;
		/**
		 * The PullToRefresh indices cover 0 through 18 once each, for a 19-entry array.
		 * ptrAdapterViewBackground is 16, and PullToRefresh[16] is 2130772019, the same as
		 * attr.ptrAdapterViewBackground. Because the fields are declared by name, this list jumps
		 * around in index order; sorted by value, from ptrRefreshableViewBackground at 0 to
		 * ptrDrawableBottom at 18, they match the array slot by slot.
		 */
		public static final int PullToRefresh_ptrAdapterViewBackground = 16;
		public static final int PullToRefresh_ptrAnimationStyle = 12;
		/**
		 * ptrDrawable, ptrDrawableStart and ptrDrawableEnd sit at 6, 7 and 8, while ptrDrawableTop
		 * and ptrDrawableBottom are at 17 and 18, following attr values 2130772009 to 2130772011
		 * and 2130772020 to 2130772021. Code that treated these five as a run of neighbouring
		 * indices would read unrelated slots.
		 */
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
		/**
		 * Index 4: PullToRefresh[4] is 2130772007, which is attr.ptrMode; ptrShowIndicator follows
		 * at 5.
		 */
		public static final int PullToRefresh_ptrMode = 4;
		public static final int PullToRefresh_ptrOverScroll = 9;
		/**
		 * Index 0, the first entry, 2130772003; this array has no android_ entries, so its lowest
		 * slot goes to the smallest attr value, attr.ptrRefreshableViewBackground.
		 */
		public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
		public static final int PullToRefresh_ptrShowIndicator = 5;
		public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
		/**
		 * These three are blank finals set in the static block to 0, 2 and 1. The array holds
		 * attr.auto_select_effect, attr.max_select and attr.gravity in that order, 2130772022 to
		 * 2130772024, so max_select is 1 and gravity is 2 even though gravity is declared between
		 * the other two here.
		 */
		public static final int TagFlowLayout_auto_select_effect;
		/**
		 * Despite its name this index selects the custom attr.gravity, value 2130772024, not one
		 * of the small numbers that the android_-prefixed indices in other arrays select.
		 */
		public static final int TagFlowLayout_gravity;
		public static final int TagFlowLayout_max_select;
		/**
		 * TitlePageIndicator begins with three small numbers, 16842901, 16842904 and 16842964, at
		 * the indices of android_textSize (0), android_textColor (1) and android_background (2);
		 * custom attributes follow from index 3. So background is 2 here, while
		 * CirclePageIndicator_android_background is 1 and
		 * UnderlinePageIndicator_android_background is 0.
		 */
		public static final int TitlePageIndicator_android_background;
		public static final int TitlePageIndicator_android_textColor;
		public static final int TitlePageIndicator_android_textSize;
		public static final int TitlePageIndicator_clipPadding;
		public static final int TitlePageIndicator_footerColor;
		/**
		 * footerIndicatorHeight is 8 and footerIndicatorStyle is 7, the reverse of their
		 * declaration order, because attr.footerIndicatorStyle (2130772061) is one lower than
		 * attr.footerIndicatorHeight (2130772062).
		 */
		public static final int TitlePageIndicator_footerIndicatorHeight;
		public static final int TitlePageIndicator_footerIndicatorStyle;
		public static final int TitlePageIndicator_footerIndicatorUnderlinePadding;
		public static final int TitlePageIndicator_footerLineHeight;
		public static final int TitlePageIndicator_footerPadding;
		public static final int TitlePageIndicator_linePosition;
		public static final int TitlePageIndicator_selectedBold;
		/**
		 * Index 3 here and index 1 in UnderlinePageIndicator both hold 2130771969, which is
		 * attr.selectedColor, so the two views read one shared attribute from different slots.
		 * That value is far below the other TitlePageIndicator custom values, which start at
		 * 2130772058, so selectedColor takes index 3, ahead of clipPadding at 4, though it sorts
		 * near the end by name.
		 */
		public static final int TitlePageIndicator_selectedColor;
		public static final int TitlePageIndicator_titlePadding;
		/**
		 * Index 14, the last of fifteen slots: element 14 is 2130772068, attr.topPadding.
		 */
		public static final int TitlePageIndicator_topPadding;
		public static final int UnderlinePageIndicator_android_background;
		/**
		 * fades is 2, fadeDelay 3 and fadeLength 4, matching attr values 2130772071, 2130772072
		 * and 2130772073; the names sort in a different order, so go by these numbers.
		 */
		public static final int UnderlinePageIndicator_fadeDelay;
		public static final int UnderlinePageIndicator_fadeLength;
		public static final int UnderlinePageIndicator_fades;
		public static final int UnderlinePageIndicator_selectedColor;
		/**
		 * These four indices are inline constants, 0 to 3, over a four-entry array built from the
		 * values of attr.CirclePageIndicatorStyle, attr.vpiLinePageIndicatorStyle,
		 * attr.vpiTitlePageIndicatorStyle and attr.vpiUnderlinePageIndicatorStyle. Index 0 is the
		 * one without the vpi prefix; its attr value 2130772074 is a blank final in attr while the
		 * array below repeats that number as a literal, so the two copies must be kept equal by
		 * hand.
		 */
		public static final int ViewPagerIndicator_CirclePageIndicatorStyle = 0;
		public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 1;
		public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 2;
		public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 3;
		/**
		 * The like_view indices are inline and run 0 to 5 over 2130772078 to 2130772083.
		 * auxiliary_view_position is 4: like_view[4] is 2130772082, equal to
		 * attr.com_facebook_auxiliary_view_position. Each name joins the array name
		 * com_facebook_like_view with the attribute name, which itself starts with com_facebook_,
		 * hence the doubled prefix.
		 */
		public static final int com_facebook_like_view_com_facebook_auxiliary_view_position = 4;
		public static final int com_facebook_like_view_com_facebook_foreground_color = 0;
		public static final int com_facebook_like_view_com_facebook_horizontal_alignment = 5;
		public static final int com_facebook_like_view_com_facebook_object_id = 1;
		public static final int com_facebook_like_view_com_facebook_object_type = 2;
		public static final int com_facebook_like_view_com_facebook_style = 3;
		/**
		 * confirm_logout 0 through tooltip_mode 3 map onto 2130772084 to 2130772087, so
		 * login_view[i] is 2130772084 plus i for each of the four indices.
		 */
		public static final int com_facebook_login_view_com_facebook_confirm_logout = 0;
		public static final int com_facebook_login_view_com_facebook_login_text = 1;
		public static final int com_facebook_login_view_com_facebook_logout_text = 2;
		public static final int com_facebook_login_view_com_facebook_tooltip_mode = 3;
		/**
		 * is_cropped is 1 and preset_size 0 although is_cropped is declared first; the two-entry
		 * array holds 2130772088 (attr.com_facebook_preset_size) and then 2130772089
		 * (attr.com_facebook_is_cropped). Any index of 2 or more would be out of bounds.
		 */
		public static final int com_facebook_profile_picture_view_com_facebook_is_cropped = 1;
		public static final int com_facebook_profile_picture_view_com_facebook_preset_size = 0;
		/**
		 * The eleven arrays are declared without a value and built in the static block; an array
		 * field is never a constant variable, so every read goes through this class at run time
		 * and the first read runs the static block. Each array lists its numbers in ascending
		 * order, and the index fields above are positions in them, so an array's length must
		 * exceed the largest index that names it.
		 */
		public static final int[] CirclePageIndicator;
		public static final int[] DragSortListView;
		public static final int[] DragTopLayout;
		public static final int[] PullToRefresh;
		public static final int[] TagFlowLayout;
		public static final int[] TitlePageIndicator;
		public static final int[] UnderlinePageIndicator;
		public static final int[] ViewPagerIndicator;
		public static final int[] com_facebook_like_view;
		public static final int[] com_facebook_login_view;
		public static final int[] com_facebook_profile_picture_view;

		static {
			// Set here rather than on the declaration, so this field cannot be used where Java
			// needs a constant expression, such as a case label in a switch, whereas an inline
			// field like DragTopLayout_dtlOpen can.
			CirclePageIndicator_android_background = 1;
			CirclePageIndicator_android_orientation = 0;
			CirclePageIndicator_centered = 2;
			CirclePageIndicator_fillColor = 4;
			CirclePageIndicator_pageColor = 5;
			CirclePageIndicator_radius = 6;
			CirclePageIndicator_snap = 7;
			CirclePageIndicator_strokeColor = 8;
			CirclePageIndicator_strokeWidth = 3;
			// The DragSortListView assignments run in declaration order, not index order:
			// click_remove_id gets 16 first and collapsed_height 0 second. Finding which index a
			// given slot belongs to means scanning all eighteen values; 0 to 17 are each taken
			// exactly once.
			DragSortListView_click_remove_id = 16;
			DragSortListView_collapsed_height = 0;
			DragSortListView_drag_enabled = 10;
			DragSortListView_drag_handle_id = 14;
			DragSortListView_drag_scroll_start = 1;
			DragSortListView_drag_start_mode = 13;
			DragSortListView_drop_animation_duration = 9;
			DragSortListView_fling_handle_id = 15;
			DragSortListView_float_alpha = 6;
			DragSortListView_float_background_color = 3;
			DragSortListView_max_drag_scroll_speed = 2;
			DragSortListView_remove_animation_duration = 8;
			DragSortListView_remove_enabled = 12;
			DragSortListView_remove_mode = 4;
			DragSortListView_slide_shuffle_speed = 7;
			DragSortListView_sort_enabled = 11;
			DragSortListView_track_drag_sort = 5;
			DragSortListView_use_default_controller = 17;
			// auto_select_effect gets 0 because attr.auto_select_effect, 2130772022, is the
			// smallest of the three TagFlowLayout values.
			TagFlowLayout_auto_select_effect = 0;
			TagFlowLayout_gravity = 2;
			TagFlowLayout_max_select = 1;
			// TitlePageIndicator receives fifteen indices, 0 to 14; the three android_ ones are
			// assigned first here purely by name order, and they happen to hold 2, 1 and 0.
			TitlePageIndicator_android_background = 2;
			TitlePageIndicator_android_textColor = 1;
			TitlePageIndicator_android_textSize = 0;
			TitlePageIndicator_clipPadding = 4;
			TitlePageIndicator_footerColor = 5;
			TitlePageIndicator_footerIndicatorHeight = 8;
			TitlePageIndicator_footerIndicatorStyle = 7;
			TitlePageIndicator_footerIndicatorUnderlinePadding = 9;
			TitlePageIndicator_footerLineHeight = 6;
			TitlePageIndicator_footerPadding = 10;
			TitlePageIndicator_linePosition = 11;
			TitlePageIndicator_selectedBold = 12;
			TitlePageIndicator_selectedColor = 3;
			TitlePageIndicator_titlePadding = 13;
			TitlePageIndicator_topPadding = 14;
			// UnderlinePageIndicator gets five indices, 0 to 4, for its five-entry array; its
			// android_background is 0 because 16842964 is that array's smallest number.
			UnderlinePageIndicator_android_background = 0;
			UnderlinePageIndicator_fadeDelay = 3;
			UnderlinePageIndicator_fadeLength = 4;
			UnderlinePageIndicator_fades = 2;
			UnderlinePageIndicator_selectedColor = 1;
			// Nine entries for nine index fields. Traced: CirclePageIndicator_radius is 6, element
			// 6 is 2130771973, and attr.radius is 2130771973. The two leading small numbers fill
			// the android_orientation and android_background slots; every entry after them is a
			// value from attr.
			CirclePageIndicator = new int[] { 16842948, 16842964, 2130771968, 2130771970, 2130771971, 2130771972,
					2130771973, 2130771974, 2130771975 };
			// Eighteen consecutive numbers, so element i is 2130771976 plus i and, the other way
			// round, an attribute's index is its attr value minus 2130771976: attr.remove_mode is
			// 2130771980, giving 4, which is DragSortListView_remove_mode.
			DragSortListView = new int[] { 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981,
					2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989,
					2130771990, 2130771991, 2130771992, 2130771993 };
			// Six consecutive values with no android_ entries, so each DragTopLayout index equals
			// its attr value minus 2130771994; attr.dtlTopView is 2130771997, giving 3.
			DragTopLayout = new int[] { 2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999 };
			// Nineteen consecutive values starting at 2130772003, so index equals attr value minus
			// 2130772003: attr.ptrOverScroll is 2130772012, giving 9, which is
			// PullToRefresh_ptrOverScroll. The run ends at 2130772021, one below the first
			// TagFlowLayout value.
			PullToRefresh = new int[] { 2130772003, 2130772004, 2130772005, 2130772006, 2130772007, 2130772008,
					2130772009, 2130772010, 2130772011, 2130772012, 2130772013, 2130772014, 2130772015, 2130772016,
					2130772017, 2130772018, 2130772019, 2130772020, 2130772021 };
			// Holds only attr values, with no android_ entries, so each of the three TagFlowLayout
			// indices selects one of attr.auto_select_effect, attr.max_select or attr.gravity.
			TagFlowLayout = new int[] { 2130772022, 2130772023, 2130772024 };
			// Fifteen entries for fifteen indices. The fourth, 2130771969, stands apart from the
			// run 2130772058 to 2130772068 that fills indices 4 to 14; for those eleven, index
			// equals attr value minus 2130772054, so titlePadding at 2130772067 gives 13.
			TitlePageIndicator = new int[] { 16842901, 16842904, 16842964, 2130771969, 2130772058, 2130772059,
					2130772060, 2130772061, 2130772062, 2130772063, 2130772064, 2130772065, 2130772066, 2130772067,
					2130772068 };
			// Five entries: the 16842964 shared with the other two indicator arrays, the shared
			// selectedColor value 2130771969, then attr.fades, attr.fadeDelay and attr.fadeLength.
			// The first two also occur in TitlePageIndicator, at positions 2 and 3 there.
			UnderlinePageIndicator = new int[] { 16842964, 2130771969, 2130772071, 2130772072, 2130772073 };
			// Element i is 2130772074 plus i; vpiUnderlinePageIndicatorStyle is the last,
			// 2130772077, at index 3.
			ViewPagerIndicator = new int[] { 2130772074, 2130772075, 2130772076, 2130772077 };
			// The three com_facebook arrays follow one another with no gaps: like_view ends at
			// 2130772083, login_view runs from 2130772084 to 2130772087 and profile_picture_view
			// holds 2130772088 and 2130772089, each lining up with its index fields in ascending
			// order.
			com_facebook_like_view = new int[] { 2130772078, 2130772079, 2130772080, 2130772081, 2130772082,
					2130772083 };
			com_facebook_login_view = new int[] { 2130772084, 2130772085, 2130772086, 2130772087 };
			com_facebook_profile_picture_view = new int[] { 2130772088, 2130772089 };
		}
	}

	/**
	 * Style resource IDs, all between 2131230720 (AppBaseTheme) and 2131230814
	 * (umeng_socialize_shareboard_animation). Two are blank finals filled in by the static block
	 * at the end of this class; the rest are inline. The numbers have gaps, for instance
	 * 2131230721 and 2131230722 appear nowhere, so the next unused number cannot be read off the
	 * last field.
	 */
	public static final class style {
		public static final int AppBaseTheme = 2131230720;
		public static final int AppTheme = 2131230723;
		public static final int CourseAddDialog = 2131230724;
		public static final int Dialog_Fullscreen = 2131230726;
		public static final int DialogueSelectHeight = 2131230727;
		public static final int DialogueSureHeight = 2131230728;
		public static final int DialogueTitleHeight = 2131230729;
		/**
		 * Declared by name, MessengerButtonText (2131230737) comes before MessengerButton_Blue
		 * (2131230731) because 'T' sorts before '_', yet the numbers run the other way: the six
		 * MessengerButton_ styles take 2131230731 to 2131230736 and the seven MessengerButtonText
		 * styles 2131230737 to 2131230743.
		 */
		public static final int MessengerButton = 2131230730;
		public static final int MessengerButtonText = 2131230737;
		public static final int MessengerButtonText_Blue = 2131230738;
		public static final int MessengerButtonText_Blue_Large = 2131230739;
		public static final int MessengerButtonText_Blue_Small = 2131230740;
		public static final int MessengerButtonText_White = 2131230741;
		public static final int MessengerButtonText_White_Large = 2131230742;
		public static final int MessengerButtonText_White_Small = 2131230743;
		public static final int MessengerButton_Blue = 2131230731;
		public static final int MessengerButton_Blue_Large = 2131230732;
		public static final int MessengerButton_Blue_Small = 2131230733;
		public static final int MessengerButton_White = 2131230734;
		public static final int MessengerButton_White_Large = 2131230735;
		public static final int MessengerButton_White_Small = 2131230736;
		public static final int Notitle_Fullscreen = 2131230744;
		/**
		 * Blank final, set to 2131230747 in the static block; the first read of it or of
		 * WaitDialogStyle initializes the style class, while reading an inline neighbour such as
		 * Notitle_Fullscreen does not.
		 */
		public static final int ScheduleExitDialog;
		public static final int Theme_UMDefault = 2131230748;
		public static final int Theme_UMDialog = 2131230749;
		public static final int WaitDialogStyle;
		/**
		 * The six com_facebook styles run consecutively from 2131230760 to 2131230765, in the same
		 * order as declared.
		 */
		public static final int com_facebook_button = 2131230760;
		public static final int com_facebook_button_like = 2131230761;
		public static final int com_facebook_button_send = 2131230762;
		public static final int com_facebook_button_share = 2131230763;
		public static final int com_facebook_loginview_default_style = 2131230764;
		public static final int com_facebook_loginview_silver_style = 2131230765;
		public static final int commentDialogStyle = 2131230766;
		public static final int commonTitleButtonStyle = 2131230768;
		public static final int commonTitleDividerStyle = 2131230769;
		public static final int commonTitleParentStyle = 2131230770;
		public static final int commonTitleParentStyleNoColor = 2131230771;
		public static final int commonTitleTextStyle = 2131230772;
		public static final int dialogueButtonStyle = 2131230773;
		public static final int dialogueTitleStyle = 2131230774;
		public static final int emptyTextStyle = 2131230776;
		public static final int gridTagView = 2131230778;
		public static final int grid_Tag_text_item = 2131230779;
		public static final int inputCommentPaddingStyle = 2131230780;
		public static final int lan_DialogWindowAnim = 2131230781;
		public static final int notitleDialog = 2131230786;
		public static final int popwin_anim_style = 2131230789;
		public static final int scrshot_dlg_style = 2131230792;
		public static final int snapshotDialogWindowAnim = 2131230795;
		public static final int tabButtonTextStyle = 2131230797;
		public static final int titleButtonStyle = 2131230798;
		public static final int titleParentStyle = 2131230800;
		public static final int titleTextStyle = 2131230801;
		public static final int tooltip_bubble_text = 2131230803;
		/**
		 * The eleven umeng_socialize styles run without gaps from 2131230804 to 2131230814, in
		 * declaration order, and end the style range.
		 */
		public static final int umeng_socialize_action_bar_item_im = 2131230804;
		public static final int umeng_socialize_action_bar_item_tv = 2131230805;
		public static final int umeng_socialize_action_bar_itemlayout = 2131230806;
		public static final int umeng_socialize_dialog_anim_fade = 2131230807;
		public static final int umeng_socialize_dialog_animations = 2131230808;
		public static final int umeng_socialize_divider = 2131230809;
		public static final int umeng_socialize_edit_padding = 2131230810;
		public static final int umeng_socialize_list_item = 2131230811;
		public static final int umeng_socialize_popup_dialog = 2131230812;
		public static final int umeng_socialize_popup_dialog_anim = 2131230813;
		public static final int umeng_socialize_shareboard_animation = 2131230814;

		static {
			ScheduleExitDialog = 2131230747;
			WaitDialogStyle = 2131230750;
		}
	}

	/**
	 * String resource IDs. Most lie between 2131099697 and 2131100794, but the six pull_to_refresh
	 * labels use 2131099648 to 2131099653 and the umeng_fb entries 2131099654 to 2131099680, with
	 * pull_to_refresh_tap_label alone at 2131100398. Many fields are blank finals assigned in the
	 * static block at the end of this class.
	 */
	public static final class string {
		public static final int action_settings = 2131099697;
		public static final int add_local_notification;
		public static final int all = 2131099740;
		public static final int already_register = 2131099755;
		public static final int app_name = 2131099758;
		/**
		 * app_name and app_name_en are adjacent numbers, 2131099758 and 2131099759, but only
		 * app_name is inline; app_name_en gets its value in the static block, so code compiled
		 * against the two sees them differently: one copied in, one read at run time.
		 */
		public static final int app_name_en;
		public static final int attention_cancel_failed = 2131099761;
		public static final int attention_cancel_success = 2131099762;
		public static final int attention_group_failed;
		public static final int attention_group_success;
		public static final int author_format;
		public static final int available_count = 2131099773;
		public static final int back = 2131099774;
		public static final int back_main_page = 2131099776;
		public static final int book_title = 2131099806;
		public static final int builderSetting = 2131099809;
		public static final int button_description = 2131099810;
		public static final int cache_null = 2131099812;
		public static final int cancel = 2131099882;
		public static final int cancel_collect = 2131099883;
		public static final int cancel_collect_btn_text;
		public static final int cancel_collect_success;
		public static final int cancel_zan = 2131099886;
		public static final int cannot_reply = 2131099887;
		public static final int cannot_report = 2131099888;
		public static final int change_cover_words = 2131099892;
		public static final int clear_history = 2131099907;
		public static final int clear_history_cache = 2131099908;
		public static final int clear_local_notification;
		public static final int click_reload = 2131099911;
		public static final int close = 2131099912;
		public static final int collect_btn_text;
		public static final int collect_success;
		/**
		 * The twenty com_facebook strings form one unbroken run from 2131099917 to 2131099936 in
		 * declaration order, directly followed by comment at 2131099937.
		 */
		public static final int com_facebook_dialogloginactivity_ok_button = 2131099917;
		public static final int com_facebook_image_download_unknown_error = 2131099918;
		public static final int com_facebook_internet_permission_error_message = 2131099919;
		public static final int com_facebook_internet_permission_error_title = 2131099920;
		public static final int com_facebook_like_button_liked = 2131099921;
		public static final int com_facebook_like_button_not_liked = 2131099922;
		public static final int com_facebook_loading = 2131099923;
		public static final int com_facebook_loginview_cancel_action = 2131099924;
		public static final int com_facebook_loginview_log_in_button = 2131099925;
		public static final int com_facebook_loginview_log_in_button_long = 2131099926;
		public static final int com_facebook_loginview_log_out_action = 2131099927;
		public static final int com_facebook_loginview_log_out_button = 2131099928;
		public static final int com_facebook_loginview_logged_in_as = 2131099929;
		public static final int com_facebook_loginview_logged_in_using_facebook = 2131099930;
		public static final int com_facebook_requesterror_password_changed = 2131099931;
		public static final int com_facebook_requesterror_permissions = 2131099932;
		public static final int com_facebook_requesterror_reconnect = 2131099933;
		public static final int com_facebook_send_button_text = 2131099934;
		public static final int com_facebook_share_button_text = 2131099935;
		public static final int com_facebook_tooltip_default = 2131099936;
		/**
		 * string.comment (2131099937) and drawable.comment (2130837848) are different resources
		 * with one name; which one a reference means depends only on the nested class it names.
		 */
		public static final int comment = 2131099937;
		public static final int comment_count = 2131099938;
		public static final int comment_hint = 2131099939;
		public static final int comment_success;
		public static final int confirm = 2131099942;
		public static final int content = 2131099947;
		public static final int content_format;
		public static final int course_pull_up_load;
		public static final int course_pull_up_refresh;
		public static final int course_refreshing;
		public static final int cover_image_empty = 2131099956;
		public static final int cover_words = 2131099957;
		public static final int create_local_notification;
		/**
		 * The four daiban strings are consecutive, 2131099974 to 2131099977; date_format and day,
		 * blank finals set to 2131099979 and 2131099980, fall just after them in number.
		 */
		public static final int daiban_pull_down_refresh = 2131099974;
		public static final int daiban_pull_up_load = 2131099975;
		public static final int daiban_pull_up_refresh = 2131099976;
		public static final int daiban_refreshing = 2131099977;
		public static final int date_format;
		public static final int day;
		public static final int day_format;
		public static final int defaults = 2131099983;
		/**
		 * Blank final, 2131099985 from the static block; drawable.delete is a separate inline
		 * field holding 2130837940.
		 */
		public static final int delete;
		public static final int delete_all_notify_content = 2131099986;
		public static final int delete_all_notify_title = 2131099987;
		public static final int detail_text = 2131100008;
		public static final int dialog_hint;
		public static final int edit_comment = 2131100029;
		public static final int enter_explain = 2131100049;
		public static final int enter_posting_content = 2131100050;
		public static final int enter_posting_title = 2131100051;
		public static final int enter_title = 2131100053;
		public static final int evenote_title = 2131100054;
		public static final int fa_tie;
		public static final int flags = 2131100072;
		public static final int flickr_content = 2131100073;
		public static final int flickr_no_client = 2131100074;
		public static final int flickr_no_content = 2131100075;
		public static final int flickr_showword = 2131100076;
		public static final int foursquare_content = 2131100085;
		public static final int foursquare_no_client = 2131100086;
		public static final int foursquare_showword = 2131100087;
		public static final int has_collected = 2131100107;
		public static final int has_zan = 2131100109;
		public static final int hello_world = 2131100111;
		public static final int hour = 2131100117;
		/**
		 * hour is inline at 2131100117 while hour_format is a blank final set to 2131100118, the
		 * next number; neighbouring values can still differ in how they are declared.
		 */
		public static final int hour_format;
		public static final int input_first_please = 2131100127;
		public static final int input_report_reason = 2131100133;
		public static final int input_search;
		public static final int input_title = 2131100137;
		public static final int is_the_new_data = 2131100145;
		public static final int kakao_content = 2131100149;
		public static final int kakao_no_client = 2131100150;
		public static final int kakao_no_content = 2131100151;
		public static final int kakao_showword = 2131100152;
		public static final int ke_song_over = 2131100154;
		public static final int largeIconDrawable = 2131100158;
		public static final int layoutContentId = 2131100161;
		public static final int layoutIconDrawableId = 2131100162;
		public static final int layoutIconId = 2131100163;
		public static final int layoutId = 2131100164;
		public static final int layoutTitleId = 2131100165;
		public static final int line_content = 2131100172;
		public static final int line_no_client = 2131100173;
		public static final int line_no_content = 2131100174;
		public static final int line_showword = 2131100175;
		public static final int linkedin_content = 2131100176;
		public static final int linkedin_no_client = 2131100177;
		public static final int linkedin_showword = 2131100178;
		public static final int loading = 2131100180;
		public static final int loading_refresh;
		/**
		 * The nine local_notification strings run from 2131100184 to 2131100192 in declaration
		 * order, each one above the last.
		 */
		public static final int local_notification = 2131100184;
		public static final int local_notification_content = 2131100185;
		public static final int local_notification_datetime = 2131100186;
		public static final int local_notification_repeatinginterval = 2131100187;
		public static final int local_notification_repeatingnum = 2131100188;
		public static final int local_notification_repeatingunit = 2131100189;
		public static final int local_notification_specialday = 2131100190;
		public static final int local_notification_ticker = 2131100191;
		public static final int local_notification_title = 2131100192;
		public static final int login_first_please;
		public static final int look_for_more = 2131100207;
		public static final int loosen_refresh;
		public static final int lunarDay;
		public static final int lunarMonth;
		public static final int lunarYear;
		public static final int master_reciting;
		public static final int master_reciting_machine;
		public static final int messenger_send_button_text = 2131100230;
		public static final int min_format;
		public static final int minute = 2131100235;
		public static final int modify_local_notification;
		public static final int month;
		public static final int needed = 2131100256;
		public static final int network_connected = 2131100257;
		public static final int network_error;
		public static final int network_warn = 2131100259;
		public static final int never_posting = 2131100260;
		public static final int new_local_notification;
		public static final int no_comment = 2131100282;
		public static final int no_data = 2131100285;
		public static final int no_more_comment;
		public static final int no_more_data = 2131100291;
		public static final int no_network = 2131100292;
		public static final int no_search_data = 2131100300;
		public static final int notificationSetting = 2131100308;
		public static final int operation_failed = 2131100325;
		public static final int password_invalid;
		public static final int password_is_empty;
		public static final int password_tip = 2131100335;
		public static final int picture = 2131100348;
		public static final int playLights = 2131100352;
		public static final int playSound = 2131100353;
		public static final int playVibrate = 2131100354;
		public static final int please_input_comment;
		public static final int please_login_in = 2131100372;
		public static final int pocket_content = 2131100374;
		public static final int pocket_no_client = 2131100375;
		public static final int pocket_showword = 2131100376;
		public static final int post_time = 2131100380;
		public static final int post_title_text = 2131100381;
		public static final int posting_again = 2131100382;
		public static final int posting_cancel;
		public static final int posting_error;
		public static final int posting_success = 2131100385;
		public static final int preview_tie = 2131100388;
		public static final int proccessing;
		public static final int publish = 2131100395;
		/**
		 * The three from_bottom labels are 2131099651 to 2131099653 and the three plain ones
		 * 2131099648 to 2131099650, so the plain labels come first by number though declared
		 * after. Each from_bottom label is its plain counterpart plus 3:
		 * pull_to_refresh_release_label is 2131099650 and the from_bottom release label
		 * 2131099653.
		 */
		public static final int pull_to_refresh_from_bottom_pull_label = 2131099651;
		public static final int pull_to_refresh_from_bottom_refreshing_label = 2131099652;
		public static final int pull_to_refresh_from_bottom_release_label = 2131099653;
		public static final int pull_to_refresh_pull_label = 2131099648;
		public static final int pull_to_refresh_refreshing_label = 2131099649;
		public static final int pull_to_refresh_release_label = 2131099650;
		/**
		 * The tap label does not belong to the low pull_to_refresh block; at 2131100398 it sits
		 * among the regular strings.
		 */
		public static final int pull_to_refresh_tap_label = 2131100398;
		public static final int read_count = 2131100405;
		public static final int recite_lesson;
		public static final int refresh;
		public static final int rely_text = 2131100430;
		public static final int repeatingInterval = 2131100441;
		public static final int repeatingNum = 2131100442;
		public static final int repeatingNumHint = 2131100443;
		public static final int repeatingUnit = 2131100444;
		public static final int reply = 2131100446;
		public static final int reply_format = 2131100447;
		public static final int reply_success;
		public static final int report = 2131100449;
		public static final int report_btn_text = 2131100450;
		/**
		 * report_success is a blank final at 2131100457 in the middle of the inline report_
		 * strings, which otherwise run from 2131100449 to 2131100459; the value range gives no
		 * hint of how a field is declared.
		 */
		public static final int report_every_thirty_mins = 2131100451;
		public static final int report_five = 2131100452;
		public static final int report_four = 2131100453;
		public static final int report_now = 2131100454;
		public static final int report_one = 2131100455;
		public static final int report_six = 2131100456;
		public static final int report_success;
		public static final int report_three = 2131100458;
		public static final int report_two = 2131100459;
		public static final int save_error;
		public static final int save_finish;
		public static final int saving;
		public static final int schedule_delete_notify_content = 2131100510;
		public static final int schedule_delete_notify_title = 2131100511;
		public static final int schedule_select_back_content = 2131100514;
		public static final int schedule_select_back_title = 2131100515;
		public static final int schedule_select_save_commit_btn = 2131100518;
		public static final int schedule_select_save_no_empty = 2131100520;
		public static final int schedule_todo_save_content = 2131100524;
		public static final int schedule_todo_save_title = 2131100525;
		public static final int screenOn = 2131100526;
		public static final int sdcard_not_exist;
		public static final int search = 2131100528;
		public static final int search_desc = 2131100530;
		public static final int search_eye = 2131100531;
		public static final int search_no_result = 2131100534;
		public static final int search_result;
		public static final int search_text = 2131100537;
		public static final int sec_format;
		public static final int second = 2131100539;
		public static final int select_book = 2131100541;
		public static final int select_post_title = 2131100551;
		public static final int select_post_type = 2131100552;
		public static final int select_post_type_title = 2131100553;
		public static final int select_posting_content = 2131100554;
		public static final int select_report_reason = 2131100557;
		public static final int select_target_type = 2131100559;
		public static final int send_message = 2131100570;
		public static final int service_title = 2131100578;
		public static final int share_btn_text = 2131100593;
		public static final int size_btn_text = 2131100609;
		public static final int smallIconDrawable = 2131100611;
		public static final int soundDrawable = 2131100615;
		public static final int specialDay = 2131100616;
		public static final int tags_useful = 2131100631;
		public static final int text_empty = 2131100635;
		public static final int ticker = 2131100642;
		public static final int title = 2131100644;
		public static final int title_empty = 2131100653;
		public static final int title_too_long = 2131100654;
		public static final int tumblr_content = 2131100661;
		public static final int tumblr_no_client = 2131100662;
		public static final int tumblr_no_content = 2131100663;
		public static final int tumblr_showword = 2131100664;
		public static final int umeng_example_home_btn_plus = 2131100668;
		/**
		 * The umeng_fb strings form one unbroken run from umeng_fb_back at 2131099654 to
		 * umeng_fb_write_contact_title at 2131099680, twenty-seven values in declaration order,
		 * each one above the previous.
		 */
		public static final int umeng_fb_back = 2131099654;
		public static final int umeng_fb_change_contact_title = 2131099655;
		public static final int umeng_fb_contact_email = 2131099656;
		public static final int umeng_fb_contact_info = 2131099657;
		public static final int umeng_fb_contact_info_hint = 2131099658;
		public static final int umeng_fb_contact_key_email = 2131099659;
		public static final int umeng_fb_contact_key_other = 2131099660;
		public static final int umeng_fb_contact_key_phone = 2131099661;
		public static final int umeng_fb_contact_key_qq = 2131099662;
		public static final int umeng_fb_contact_other = 2131099663;
		public static final int umeng_fb_contact_phone = 2131099664;
		public static final int umeng_fb_contact_qq = 2131099665;
		public static final int umeng_fb_contact_save = 2131099666;
		public static final int umeng_fb_feedback = 2131099667;
		public static final int umeng_fb_notification_content_formatter_multiple_msg = 2131099668;
		public static final int umeng_fb_notification_content_formatter_single_msg = 2131099669;
		public static final int umeng_fb_notification_ticker_text = 2131099670;
		public static final int umeng_fb_reply_content_default = 2131099671;
		public static final int umeng_fb_send = 2131099672;
		public static final int umeng_fb_send_fail = 2131099673;
		public static final int umeng_fb_sending = 2131099674;
		public static final int umeng_fb_time_minutes_ago = 2131099675;
		public static final int umeng_fb_time_pre_year_format = 2131099676;
		public static final int umeng_fb_time_right_now = 2131099677;
		public static final int umeng_fb_time_this_year_format = 2131099678;
		public static final int umeng_fb_title = 2131099679;
		public static final int umeng_fb_write_contact_title = 2131099680;
		/**
		 * umeng_socialize strings run without gaps from 2131100669 to 2131100725, fifty-seven
		 * values in declaration order, just after umeng_example_home_btn_plus at 2131100668.
		 */
		public static final int umeng_socialize_back = 2131100669;
		public static final int umeng_socialize_cancel_btn_str = 2131100670;
		public static final int umeng_socialize_comment = 2131100671;
		public static final int umeng_socialize_comment_detail = 2131100672;
		public static final int umeng_socialize_content_hint = 2131100673;
		public static final int umeng_socialize_friends = 2131100674;
		public static final int umeng_socialize_img_des = 2131100675;
		public static final int umeng_socialize_laiwang_default_content = 2131100676;
		public static final int umeng_socialize_login = 2131100677;
		public static final int umeng_socialize_login_qq = 2131100678;
		public static final int umeng_socialize_msg_hor = 2131100679;
		public static final int umeng_socialize_msg_min = 2131100680;
		public static final int umeng_socialize_msg_sec = 2131100681;
		public static final int umeng_socialize_near_At = 2131100682;
		public static final int umeng_socialize_network_break_alert = 2131100683;
		public static final int umeng_socialize_send = 2131100684;
		public static final int umeng_socialize_send_btn_str = 2131100685;
		public static final int umeng_socialize_share = 2131100686;
		public static final int umeng_socialize_share_content = 2131100687;
		public static final int umeng_socialize_text_add_custom_platform = 2131100688;
		public static final int umeng_socialize_text_authorize = 2131100689;
		public static final int umeng_socialize_text_choose_account = 2131100690;
		public static final int umeng_socialize_text_comment_hint = 2131100691;
		public static final int umeng_socialize_text_douban_key = 2131100692;
		public static final int umeng_socialize_text_friend_list = 2131100693;
		public static final int umeng_socialize_text_laiwang_dynamic_key = 2131100694;
		public static final int umeng_socialize_text_laiwang_key = 2131100695;
		public static final int umeng_socialize_text_loading_message = 2131100696;
		public static final int umeng_socialize_text_login_fail = 2131100697;
		public static final int umeng_socialize_text_qq_key = 2131100698;
		public static final int umeng_socialize_text_qq_zone_key = 2131100699;
		public static final int umeng_socialize_text_renren_key = 2131100700;
		public static final int umeng_socialize_text_sina_key = 2131100701;
		public static final int umeng_socialize_text_tencent_key = 2131100702;
		public static final int umeng_socialize_text_tencent_no_connection = 2131100703;
		public static final int umeng_socialize_text_tencent_no_install = 2131100704;
		public static final int umeng_socialize_text_tencent_oauth_login_fail = 2131100705;
		public static final int umeng_socialize_text_tencent_version_no_match = 2131100706;
		public static final int umeng_socialize_text_ucenter = 2131100707;
		public static final int umeng_socialize_text_unauthorize = 2131100708;
		public static final int umeng_socialize_text_visitor = 2131100709;
		public static final int umeng_socialize_text_waitting = 2131100710;
		public static final int umeng_socialize_text_waitting_message = 2131100711;
		public static final int umeng_socialize_text_waitting_qq = 2131100712;
		public static final int umeng_socialize_text_waitting_qzone = 2131100713;
		public static final int umeng_socialize_text_waitting_redirect = 2131100714;
		public static final int umeng_socialize_text_waitting_share = 2131100715;
		public static final int umeng_socialize_text_waitting_weixin = 2131100716;
		public static final int umeng_socialize_text_waitting_weixin_circle = 2131100717;
		public static final int umeng_socialize_text_waitting_yixin = 2131100718;
		public static final int umeng_socialize_text_waitting_yixin_circle = 2131100719;
		public static final int umeng_socialize_text_weixin_circle_key = 2131100720;
		public static final int umeng_socialize_text_weixin_key = 2131100721;
		public static final int umeng_socialize_tip_blacklist = 2131100722;
		public static final int umeng_socialize_tip_loginfailed = 2131100723;
		public static final int umeng_socialize_ucenter_login_title_guide = 2131100724;
		public static final int umeng_socialize_ucenter_login_title_platform = 2131100725;
		/**
		 * unattention_no_post and update_local_notification are blank finals, receiving 2131100727
		 * and 2131100738 from the static block.
		 */
		public static final int unattention_no_post;
		public static final int update_local_notification;
		public static final int whatsapp_content = 2131100768;
		public static final int whatsapp_no_client = 2131100769;
		public static final int whatsapp_no_content = 2131100770;
		public static final int whatsapp_showword = 2131100771;
		public static final int year;
		public static final int yigui_title = 2131100780;
		public static final int ynote_content = 2131100782;
		public static final int ynote_no_client = 2131100783;
		public static final int ynote_no_content = 2131100784;
		public static final int ynote_showword = 2131100785;
		public static final int zan_count = 2131100790;
		public static final int zero = 2131100794;

		static {
			add_local_notification = 2131099713;
			app_name_en = 2131099759;
			attention_group_failed = 2131099763;
			attention_group_success = 2131099764;
			author_format = 2131099772;
			cancel_collect_btn_text = 2131099884;
			cancel_collect_success = 2131099885;
			clear_local_notification = 2131099909;
			collect_btn_text = 2131099915;
			collect_success = 2131099916;
			comment_success = 2131099940;
			content_format = 2131099948;
			course_pull_up_load = 2131099952;
			course_pull_up_refresh = 2131099953;
			course_refreshing = 2131099954;
			create_local_notification = 2131099967;
			date_format = 2131099979;
			day = 2131099980;
			day_format = 2131099981;
			delete = 2131099985;
			dialog_hint = 2131100010;
			fa_tie = 2131100064;
			hour_format = 2131100118;
			input_search = 2131100135;
			loading_refresh = 2131100181;
			login_first_please = 2131100200;
			loosen_refresh = 2131100212;
			lunarDay = 2131100214;
			lunarMonth = 2131100215;
			lunarYear = 2131100216;
			master_reciting = 2131100224;
			master_reciting_machine = 2131100225;
			min_format = 2131100234;
			modify_local_notification = 2131100239;
			month = 2131100244;
			network_error = 2131100258;
			new_local_notification = 2131100262;
			no_more_comment = 2131100289;
			password_invalid = 2131100331;
			password_is_empty = 2131100332;
			please_input_comment = 2131100361;
			posting_cancel = 2131100383;
			posting_error = 2131100384;
			proccessing = 2131100393;
			recite_lesson = 2131100411;
			refresh = 2131100418;
			reply_success = 2131100448;
			report_success = 2131100457;
			save_error = 2131100485;
			save_finish = 2131100486;
			saving = 2131100495;
			sdcard_not_exist = 2131100527;
			search_result = 2131100535;
			sec_format = 2131100538;
			unattention_no_post = 2131100727;
			update_local_notification = 2131100738;
			year = 2131100779;
		}
	}

	/**
	 * Raw resource IDs: three entries from 2131034112 to 2131034115. falv is a blank final set in
	 * the static block and the other two are inline; 2131034113 is not among them.
	 */
	public static final class raw {
		/**
		 * Gets 2131034112 from the static block; color.falv_bg is an unrelated field in another
		 * nested class.
		 */
		public static final int falv;
		public static final int umeng_push_notification_default_sound = 2131034114;
		public static final int xinwenlianbo = 2131034115;

		static {
			falv = 2131034112;
		}
	}

	/**
	 * Layout IDs between 2130903043 (activity_add_localnotification) and 2130903528
	 * (word_size_popupwindow), declared by name. A layout and a view ID may share a name, as
	 * layout.emoticons_grid and id.emoticons_grid do, holding 2130903253 and 2131297041; the
	 * nested class in a reference decides which is meant.
	 */
	public static final class layout {
		public static final int activity_add_localnotification;
		public static final int activity_localnotification;
		public static final int activity_main = 2130903051;
		public static final int activity_test;
		public static final int add_layout = 2130903062;
		public static final int add_picture_layout = 2130903063;
		public static final int advice_layout = 2130903064;
		public static final int calendar_schedule_back;
		public static final int calendar_schedule_delete;
		public static final int calendar_schedule_exit;
		public static final int calendar_schedule_exit_empty;
		public static final int com_facebook_activity_layout = 2130903128;
		public static final int com_facebook_login_fragment = 2130903129;
		public static final int com_facebook_tooltip_bubble = 2130903130;
		public static final int comment_child_item = 2130903131;
		/**
		 * comment_child_item and comment_child_item2 are adjacent numbers, 2130903131 and
		 * 2130903132; the trailing 2 is part of the name only and has no numeric tie to the value.
		 */
		public static final int comment_child_item2 = 2130903132;
		public static final int comment_dialog = 2130903133;
		public static final int comment_group_child_item = 2130903134;
		public static final int comment_group_item = 2130903135;
		public static final int comment_group_item2 = 2130903136;
		public static final int comment_layout = 2130903137;
		public static final int comment_layout2 = 2130903138;
		public static final int comment_popup_menu = 2130903139;
		public static final int common_news_detail_webview;
		public static final int common_news_detail_webview_comment;
		public static final int common_select_detail_title = 2130903144;
		public static final int common_select_detail_title_two = 2130903145;
		public static final int common_title_layout = 2130903148;
		public static final int custom_notification_layout;
		public static final int emoticons_chatlist_item;
		public static final int emoticons_footer = 2130903252;
		public static final int emoticons_grid;
		public static final int emoticons_item;
		public static final int emoticons_popup;
		public static final int emoticons_text_layout = 2130903256;
		public static final int error_layout = 2130903257;
		public static final int group_all_list_item;
		public static final int group_comment_list;
		public static final int group_search_activity;
		public static final int group_search_advice_detail_list_item = 2130903300;
		public static final int group_search_all_list_item = 2130903301;
		public static final int group_search_footer;
		public static final int group_search_grid_item;
		public static final int group_search_list_item;
		public static final int group_search_tags_activity;
		public static final int group_select_menu_popwindow;
		public static final int group_webview_header_layout = 2130903309;
		public static final int history_footer = 2130903312;
		public static final int history_item = 2130903313;
		public static final int hot_layout = 2130903314;
		public static final int loading_layout = 2130903330;
		public static final int localnotification_item;
		/**
		 * The six messenger_button_send layouts run from 2130903342 to 2130903347 in declaration
		 * order.
		 */
		public static final int messenger_button_send_blue_large = 2130903342;
		public static final int messenger_button_send_blue_round = 2130903343;
		public static final int messenger_button_send_blue_small = 2130903344;
		public static final int messenger_button_send_white_large = 2130903345;
		public static final int messenger_button_send_white_round = 2130903346;
		public static final int messenger_button_send_white_small = 2130903347;
		public static final int news_detail_layout = 2130903353;
		public static final int news_detail_webview_layout = 2130903355;
		public static final int news_item_main;
		public static final int news_search_item_main;
		public static final int news_view_bitmap;
		public static final int no_network_setting = 2130903366;
		public static final int notification_view;
		public static final int perfect_layout = 2130903375;
		public static final int posting_header_layout = 2130903393;
		public static final int posting_layout = 2130903394;
		public static final int progress_dialog;
		/**
		 * The horizontal and vertical pull-to-refresh headers are 2130903401 and 2130903402,
		 * adjacent values.
		 */
		public static final int pull_to_refresh_header_horizontal = 2130903401;
		public static final int pull_to_refresh_header_vertical = 2130903402;
		public static final int script_title_layout = 2130903426;
		public static final int search_comm_btn = 2130903427;
		public static final int search_comm_layout = 2130903428;
		public static final int search_common_lay = 2130903429;
		public static final int search_common_layout = 2130903430;
		public static final int search_common_list_item;
		public static final int search_result_header_layout;
		public static final int select_report_picker;
		public static final int shake_umeng_socialize_scrshot_snapshot = 2130903445;
		public static final int shake_umeng_socialize_share_dlg = 2130903446;
		public static final int standard_dialog;
		public static final int tv = 2130903470;
		public static final int umeng_activity_main;
		/**
		 * The blank final umeng_activity_main, 2130903471, is followed numerically by
		 * umeng_bak_at_list at 2130903472, and from there the umeng layouts run without gaps to
		 * umeng_socialize_ucenter_platform_item at 2130903513.
		 */
		public static final int umeng_bak_at_list = 2130903472;
		public static final int umeng_bak_at_list_item = 2130903473;
		public static final int umeng_bak_platform_item_simple = 2130903474;
		public static final int umeng_bak_platform_selector_dialog = 2130903475;
		public static final int umeng_fb_activity_conversation = 2130903476;
		public static final int umeng_fb_contact = 2130903477;
		public static final int umeng_fb_contact_spinner = 2130903478;
		public static final int umeng_fb_fragment = 2130903479;
		public static final int umeng_fb_input_contact = 2130903480;
		public static final int umeng_fb_input_conversation = 2130903481;
		public static final int umeng_fb_reply_item = 2130903482;
		public static final int umeng_fb_welcome_item = 2130903483;
		public static final int umeng_socialize_actionbar = 2130903484;
		public static final int umeng_socialize_at_item = 2130903485;
		public static final int umeng_socialize_at_overlay = 2130903486;
		public static final int umeng_socialize_at_view = 2130903487;
		public static final int umeng_socialize_base_alert_dialog = 2130903488;
		public static final int umeng_socialize_base_alert_dialog_button = 2130903489;
		public static final int umeng_socialize_bind_select_dialog = 2130903490;
		public static final int umeng_socialize_comment_content = 2130903491;
		public static final int umeng_socialize_comment_detail = 2130903492;
		public static final int umeng_socialize_comment_detail_nomap = 2130903493;
		public static final int umeng_socialize_comment_item = 2130903494;
		public static final int umeng_socialize_comment_more = 2130903495;
		public static final int umeng_socialize_comment_view = 2130903496;
		public static final int umeng_socialize_composer_header = 2130903497;
		public static final int umeng_socialize_facebook_login_activity_layout = 2130903498;
		public static final int umeng_socialize_failed_load_page = 2130903499;
		public static final int umeng_socialize_full_alert_dialog = 2130903500;
		public static final int umeng_socialize_full_alert_dialog_item = 2130903501;
		public static final int umeng_socialize_full_curtain = 2130903502;
		public static final int umeng_socialize_oauth_dialog = 2130903503;
		public static final int umeng_socialize_post_comment = 2130903504;
		public static final int umeng_socialize_post_comment_platform = 2130903505;
		public static final int umeng_socialize_post_share = 2130903506;
		public static final int umeng_socialize_pull_to_refresh_header = 2130903507;
		public static final int umeng_socialize_shareboard_item = 2130903508;
		public static final int umeng_socialize_simple_spinner_item = 2130903509;
		public static final int umeng_socialize_titile_bar = 2130903510;
		public static final int umeng_socialize_titile_bar_comment = 2130903511;
		public static final int umeng_socialize_ucenter = 2130903512;
		public static final int umeng_socialize_ucenter_platform_item = 2130903513;
		public static final int view_picture;
		public static final int word_size_popupwindow;

		static {
			activity_add_localnotification = 2130903043;
			activity_localnotification = 2130903049;
			activity_test = 2130903059;
			calendar_schedule_back = 2130903100;
			calendar_schedule_delete = 2130903101;
			calendar_schedule_exit = 2130903103;
			calendar_schedule_exit_empty = 2130903104;
			common_news_detail_webview = 2130903142;
			common_news_detail_webview_comment = 2130903143;
			custom_notification_layout = 2130903206;
			emoticons_chatlist_item = 2130903251;
			emoticons_grid = 2130903253;
			emoticons_item = 2130903254;
			emoticons_popup = 2130903255;
			group_all_list_item = 2130903284;
			group_comment_list = 2130903286;
			group_search_activity = 2130903299;
			group_search_footer = 2130903302;
			group_search_grid_item = 2130903303;
			group_search_list_item = 2130903304;
			group_search_tags_activity = 2130903305;
			group_select_menu_popwindow = 2130903306;
			localnotification_item = 2130903337;
			news_item_main = 2130903356;
			news_search_item_main = 2130903364;
			news_view_bitmap = 2130903365;
			notification_view = 2130903369;
			progress_dialog = 2130903400;
			search_common_list_item = 2130903431;
			search_result_header_layout = 2130903432;
			select_report_picker = 2130903441;
			standard_dialog = 2130903452;
			umeng_activity_main = 2130903471;
			view_picture = 2130903527;
			word_size_popupwindow = 2130903528;
		}
	}

	/**
	 * Five integer resource IDs, 2131558400 to 2131558404, all blank finals assigned in the static
	 * block, so no field of this class is a constant variable and every read goes through it at
	 * run time.
	 */
	public static final class integer {
		public static final int default_circle_indicator_orientation;
		public static final int default_title_indicator_footer_indicator_style;
		public static final int default_title_indicator_line_position;
		public static final int default_underline_indicator_fade_delay;
		public static final int default_underline_indicator_fade_length;

		static {
			default_circle_indicator_orientation = 2131558400;
			default_title_indicator_footer_indicator_style = 2131558401;
			default_title_indicator_line_position = 2131558402;
			default_underline_indicator_fade_delay = 2131558403;
			default_underline_indicator_fade_length = 2131558404;
		}
	}

	/**
	 * View IDs, declared by name, spanning 2131296256 (click_remove) to 2131297779 (big_layout_3).
	 * Java names are case-sensitive, so Content, Title and Datetime are separate fields from
	 * content, title and their like, each with its own number.
	 */
	public static final class id {
		/**
		 * Content is 2131297243 and content is 2131296692; Title is 2131297242 and title is
		 * 2131296433. The capitalized trio Title, Content and Datetime take 2131297242 to
		 * 2131297244, a block apart from their lowercase look-alikes.
		 */
		public static final int Content;
		public static final int Datetime;
		public static final int Title;
		public static final int add = 2131297020;
		public static final int add_audio = 2131297019;
		public static final int add_button_layout = 2131296408;
		public static final int add_image = 2131297017;
		public static final int add_text = 2131296407;
		public static final int add_video = 2131297018;
		public static final int all_layout = 2131296762;
		public static final int all_layout_two = 2131296767;
		public static final int all_text = 2131296763;
		public static final int all_text_two = 2131296768;
		public static final int article_view = 2131297401;
		public static final int author = 2131296736;
		public static final int authorLayout;
		public static final int author_tv;
		public static final int author_tv_two;
		public static final int automatic = 2131296301;
		public static final int b_user_name = 2131296717;
		public static final int back_btn = 2131296309;
		public static final int big_layout_1;
		public static final int big_layout_2;
		public static final int big_layout_3;
		public static final int black_line;
		public static final int both = 2131296277;
		public static final int bottom = 2131296292;
		public static final int bottom_lay = 2131296789;
		public static final int box_count = 2131296297;
		public static final int btn = 2131297045;
		public static final int btnAddAlias;
		public static final int btnAddExclusiveAlias;
		public static final int btnAddTags;
		public static final int btnEnable;
		public static final int btnListTags;
		public static final int btnLocalNotification;
		public static final int btnSearch;
		public static final int btn_cancel = 2131296578;
		public static final int btn_confirm = 2131296579;
		public static final int builderLl = 2131296337;
		public static final int button = 2131296298;
		public static final int camera_button;
		public static final int cancelBtn = 2131297488;
		public static final int cancle_btn;
		public static final int ccontent = 2131296727;
		public static final int cdate = 2131296725;
		public static final int center = 2131296286;
		public static final int chat_content;
		public static final int chat_content_reply;
		public static final int child_divider_bottom = 2131296728;
		public static final int child_divider_top = 2131296724;
		/**
		 * clickRemove (2131296272) and click_remove (2131296256) are distinct fields with distinct
		 * values; the underscore is part of the name, so swapping one for the other in a reference
		 * silently targets a different ID.
		 */
		public static final int clickRemove = 2131296272;
		public static final int click_remove = 2131296256;
		public static final int collect_btn;
		public static final int com_facebook_body_frame = 2131296710;
		public static final int com_facebook_button_xout = 2131296712;
		public static final int com_facebook_fragment_container = 2131296708;
		public static final int com_facebook_login_activity_progress_bar = 2131296709;
		public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131296714;
		public static final int com_facebook_tooltip_bubble_view_text_body = 2131296713;
		public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131296711;
		public static final int comment_content;
		public static final int comment_empty_view = 2131296742;
		public static final int comment_image;
		public static final int comment_list_view = 2131296738;
		public static final int comment_photo;
		public static final int comment_time;
		public static final int comment_username;
		public static final int content;
		public static final int contentBtnLayout = 2131297487;
		public static final int contentEdit = 2131297495;
		public static final int contentLayout = 2131297486;
		public static final int contentLl = 2131296333;
		public static final int cover_layout = 2131297395;
		public static final int cover_layout_image = 2131297396;
		public static final int cover_words = 2131297397;
		public static final int cuser_name = 2131296726;
		public static final int date = 2131296718;
		public static final int dayTxv;
		public static final int delete_btn;
		public static final int dialog_button_cancel;
		public static final int dialog_button_submit;
		public static final int dialog_empty_button_submit;
		public static final int digest_iv;
		public static final int disabled = 2131296278;
		public static final int display_always = 2131296302;
		public static final int divider = 2131296737;
		public static final int divider_line;
		public static final int download_iv = 2131296859;
		public static final int download_title;
		public static final int drag_handle = 2131296257;
		public static final int edAlias;
		public static final int edAliasType;
		public static final int edExclusiveAlias;
		public static final int edTag;
		public static final int edtContent;
		public static final int edtDay;
		public static final int edtDefaults;
		public static final int edtFlags;
		public static final int edtHour;
		public static final int edtLargeIconDrawable;
		public static final int edtLayoutContentId;
		public static final int edtLayoutIconDrawableId;
		public static final int edtLayoutIconId;
		public static final int edtLayoutId;
		public static final int edtLayoutTitleId;
		public static final int edtMinute;
		public static final int edtMonth;
		public static final int edtRepeatingInterval;
		public static final int edtRepeatingNum;
		public static final int edtSecond;
		public static final int edtSmallIconDrawable;
		public static final int edtSoundDrawable;
		public static final int edtTicker;
		public static final int edtTitle;
		public static final int edtYear;
		public static final int emoticons_button;
		public static final int emoticons_grid;
		public static final int emoticons_pager;
		public static final int error_layout;
		public static final int error_text;
		public static final int etSearch;
		public static final int et_keywords;
		public static final int fl_inner = 2131297408;
		public static final int flagsLl = 2131296338;
		public static final int flingRemove = 2131296273;
		public static final int flip = 2131296284;
		public static final int footer_for_emoticons;
		public static final int gcontent = 2131296733;
		public static final int gdate = 2131296732;
		public static final int gphoto_iv = 2131296730;
		public static final int grid_item;
		public static final int gridview = 2131296260;
		public static final int group_add_btn;
		public static final int group_add_layout;
		public static final int group_comment_list;
		public static final int group_divider = 2131296734;
		public static final int group_item_image;
		public static final int group_title;
		public static final int group_title_btn;
		public static final int group_title_layout = 2131297165;
		public static final int group_type;
		public static final int guser_name = 2131296731;
		public static final int half_textview = 2131297485;
		public static final int header = 2131297633;
		public static final int hmsLl = 2131296321;
		public static final int hot_iv;
		public static final int hot_iv_two;
		public static final int ib = 2131297046;
		public static final int ibutton = 2131297047;
		public static final int image;
		public static final int image_layout;
		public static final int image_one;
		public static final int image_three;
		public static final int image_two;
		public static final int image_view;
		public static final int imgbtn_search = 2131297300;
		public static final int info;
		public static final int inline = 2131296300;
		public static final int is_cert_iv;
		public static final int is_cert_iv_two;
		public static final int item;
		public static final int item_text;
		public static final int ivDeleteText;
		public static final int ivLogo = 2131296922;
		public static final int iv_cancel = 2131296719;
		public static final int iv_confirm = 2131296721;
		public static final int large = 2131296304;
		/**
		 * largeIconDrawableLl is 2131296343 and edtLargeIconDrawable 2131296344;
		 * smallIconDrawableLl and edtSmallIconDrawable are likewise 2131296341 and 2131296342, and
		 * titleLl with edtTitle 2131296331 and 2131296332, each Ll field one below its edt
		 * partner.
		 */
		public static final int largeIconDrawableLl = 2131296343;
		public static final int layoutContentLl = 2131296357;
		public static final int layoutIconDrawableLl = 2131296361;
		public static final int layoutIconLl = 2131296359;
		public static final int layoutIdLl = 2131296353;
		public static final int layoutTitleLl = 2131296355;
		public static final int left = 2131296287;
		public static final int listView = 2131296454;
		public static final int ll_bottom;
		public static final int loading_error = 2131297049;
		public static final int loading_layout;
		public static final int loading_text = 2131297235;
		public static final int lv;
		public static final int manualOnly = 2131296279;
		public static final int mark_iv;
		public static final int menu_layout = 2131297016;
		public static final int messenger_send_button = 2131297261;
		public static final int middle_layout_1;
		public static final int middle_layout_2;
		public static final int middle_layout_3;
		public static final int monthTxv;
		public static final int msg_tv;
		public static final int never_display = 2131296303;
		public static final int none = 2131296289;
		public static final int normal = 2131296305;
		public static final int nothing_add_layout = 2131296406;
		public static final int notificationLl = 2131296313;
		public static final int notification_large_icon;
		public static final int notification_small_icon;
		public static final int notification_text;
		public static final int notification_title;
		public static final int notify_empty_search;
		/**
		 * clickRemove, flingRemove, onDown, onLongPress and onMove are 2131296272 to 2131296276 in
		 * that order, one block of five values despite being declared far apart by name.
		 */
		public static final int onDown = 2131296274;
		public static final int onLongPress = 2131296275;
		public static final int onMove = 2131296276;
		public static final int open_graph = 2131296294;
		public static final int page = 2131296295;
		public static final int parent_layout;
		public static final int pbDownload;
		public static final int photo_iv = 2131296729;
		public static final int photo_layout = 2131296857;
		public static final int picture_layout = 2131296764;
		public static final int picture_layout_two = 2131296769;
		public static final int picture_text = 2131296765;
		public static final int picture_text_two = 2131296770;
		/**
		 * cancelBtn (2131297488), platform_btn1 to platform_btn5 (2131297489 to 2131297493),
		 * sendBtn (2131297494) and contentEdit (2131297495) form one consecutive run.
		 */
		public static final int platform_btn1 = 2131297489;
		public static final int platform_btn2 = 2131297490;
		public static final int platform_btn3 = 2131297491;
		public static final int platform_btn4 = 2131297492;
		public static final int platform_btn5 = 2131297493;
		public static final int play1Ll = 2131296347;
		public static final int play2Ll = 2131296350;
		public static final int post_button;
		public static final int progressBar1 = 2131297406;
		public static final int progress_bar_parent = 2131297643;
		/**
		 * The four pull-direction IDs run from 2131296280 to 2131296283 in declaration order, just
		 * after manualOnly at 2131296279.
		 */
		public static final int pullDownFromTop = 2131296280;
		public static final int pullFromEnd = 2131296281;
		public static final int pullFromStart = 2131296282;
		public static final int pullUpFromBottom = 2131296283;
		public static final int pull_refresh_list = 2131296741;
		/**
		 * pull_to_refresh_image, progress, text and sub_text take 2131297409 to 2131297412, though
		 * text (2131297411) comes before sub_text (2131297412) only by number;
		 * pull_to_refresh_updated_at sits apart at 2131297667.
		 */
		public static final int pull_to_refresh_image = 2131297409;
		public static final int pull_to_refresh_progress = 2131297410;
		public static final int pull_to_refresh_sub_text = 2131297412;
		public static final int pull_to_refresh_text = 2131297411;
		public static final int pull_to_refresh_updated_at = 2131297667;
		public static final int read_count_tv;
		public static final int read_count_tv_two;
		public static final int read_date_tv;
		public static final int read_time;
		public static final int recommend_iv;
		public static final int repeatingLl = 2131296325;
		public static final int reply = 2131296740;
		public static final int reply_author;
		public static final int reply_btn;
		public static final int reply_content;
		public static final int reply_content_et = 2131296739;
		public static final int reply_layout;
		public static final int reply_time;
		public static final int report_btn;
		public static final int review = 2131297400;
		public static final int right = 2131296288;
		public static final int right_btn;
		public static final int right_menu_btn;
		public static final int rlSearchFrameDelete = 2131296379;
		public static final int rl_setup_network = 2131297318;
		public static final int root_layout;
		public static final int root_menu_layout = 2131297399;
		public static final int rotate = 2131296285;
		public static final int schedule_empty_exit_title;
		public static final int schedule_exit_content = 2131296411;
		public static final int schedule_exit_title = 2131296410;
		public static final int screen_snapshot_imageview = 2131297482;
		public static final int scrollview = 2131296262;
		public static final int scrshot_previewImg = 2131297483;
		public static final int search_clear_btn;
		public static final int search_flag = 2131297453;
		public static final int search_groups_layout;
		public static final int search_groups_list;
		public static final int search_image = 2131296451;
		public static final int search_list;
		public static final int search_result_list;
		public static final int search_tag_list;
		public static final int search_text = 2131297601;
		public static final int search_title;
		public static final int section = 2131297599;
		public static final int select_all_layout = 2131296761;
		public static final int select_big_3;
		public static final int select_five;
		public static final int select_four;
		public static final int select_left;
		public static final int select_middle_2;
		public static final int select_one;
		public static final int select_picture_layout = 2131296766;
		public static final int select_right;
		public static final int select_six;
		public static final int select_small_1;
		public static final int select_three;
		public static final int select_two;
		public static final int sendBtn = 2131297494;
		public static final int shadow_layout = 2131297403;
		public static final int share_btn;
		public static final int showLoading = 2131296723;
		public static final int size_btn;
		public static final int slideBar = 2131297602;
		public static final int small = 2131296306;
		public static final int smallIconDrawableLl = 2131296341;
		/**
		 * The _1, _2 and _3 layouts interleave by number: select_small_1 2131297768,
		 * small_layout_1 2131297769, middle_layout_1 2131297770, big_layout_1 2131297771,
		 * select_middle_2 2131297772, and so on up to big_layout_3 at 2131297779; the digit in a
		 * name, not its prefix, groups consecutive values.
		 */
		public static final int small_layout_1;
		public static final int small_layout_2;
		public static final int small_layout_3;
		public static final int soundDrawableLl = 2131296345;
		public static final int spAliasType;
		public static final int spPlayLights;
		public static final int spPlaySound;
		public static final int spPlayVibrate;
		public static final int spRepeatingUnit;
		public static final int spScreenOn;
		public static final int spSpecialDay;
		public static final int specialDayLl = 2131296328;
		public static final int standard = 2131296299;
		public static final int statusbarutil_fake_status_bar_view = 2131296258;
		public static final int statusbarutil_translucent_view = 2131296259;
		public static final int summary = 2131296735;
		public static final int tickerLl = 2131296335;
		public static final int title;
		public static final int titleLl = 2131296331;
		public static final int title_input = 2131297398;
		public static final int title_layout;
		public static final int title_one;
		public static final int title_tv;
		public static final int title_two;
		public static final int title_two_layout;
		public static final int toolbar_layout = 2131297484;
		public static final int top = 2131296293;
		public static final int triangle = 2131296290;
		public static final int tvProcess;
		public static final int tvStatus;
		public static final int tv_comment = 2131296744;
		public static final int tv_history_data = 2131297214;
		public static final int tv_reply = 2131296743;
		public static final int tv_title = 2131296720;
		public static final int tv_warn = 2131297319;
		public static final int type_posting_select = 2131297402;
		public static final int umeng_fb_action_collapse = 2131297568;
		public static final int umeng_fb_contact_spinner = 2131297575;
		public static final int umeng_fb_contact_title = 2131297567;
		public static final int umeng_fb_container = 2131297566;
		public static final int umeng_fb_reply_content = 2131297578;
		public static final int umeng_fb_reply_date = 2131297579;
		public static final int umeng_fb_reply_item_view_line = 2131297574;
		public static final int umeng_fb_reply_item_view_tag = 2131297573;
		public static final int umeng_fb_reply_list = 2131297572;
		public static final int umeng_fb_resend = 2131297580;
		public static final int umeng_fb_send_btn = 2131297576;
		public static final int umeng_fb_send_content = 2131297577;
		public static final int umeng_fb_send_layout = 2131297570;
		public static final int umeng_fb_spinnerTarget = 2131297569;
		public static final int umeng_fb_swipe_container = 2131297571;
		public static final int umeng_fb_welcome_info = 2131297581;
		public static final int umeng_socialize_action_comment_im = 2131297584;
		public static final int umeng_socialize_action_comment_tv = 2131297585;
		public static final int umeng_socialize_action_like_tv = 2131297589;
		public static final int umeng_socialize_action_pv_im = 2131297597;
		public static final int umeng_socialize_action_pv_tv = 2131297598;
		public static final int umeng_socialize_action_share_im = 2131297592;
		public static final int umeng_socialize_action_share_tv = 2131297593;
		public static final int umeng_socialize_action_user_center_im = 2131297595;
		public static final int umeng_socialize_action_user_center_tv = 2131297596;
		public static final int umeng_socialize_alert_body = 2131297605;
		public static final int umeng_socialize_alert_button = 2131297607;
		public static final int umeng_socialize_alert_footer = 2131297606;
		public static final int umeng_socialize_avatar_imv = 2131297557;
		public static final int umeng_socialize_bind_cancel = 2131297614;
		public static final int umeng_socialize_bind_douban = 2131297612;
		public static final int umeng_socialize_bind_no_tip = 2131297613;
		public static final int umeng_socialize_bind_qzone = 2131297608;
		public static final int umeng_socialize_bind_renren = 2131297611;
		public static final int umeng_socialize_bind_sina = 2131297610;
		public static final int umeng_socialize_bind_tel = 2131297609;
		public static final int umeng_socialize_comment_avatar = 2131297617;
		public static final int umeng_socialize_comment_bt = 2131297583;
		public static final int umeng_socialize_comment_item = 2131297615;
		public static final int umeng_socialize_comment_item_content = 2131297619;
		public static final int umeng_socialize_comment_item_has_location = 2131297621;
		public static final int umeng_socialize_comment_item_name = 2131297618;
		public static final int umeng_socialize_comment_item_profile_gp = 2131297616;
		public static final int umeng_socialize_comment_item_time = 2131297620;
		public static final int umeng_socialize_comment_list = 2131297631;
		public static final int umeng_socialize_comment_list_progress = 2131297632;
		public static final int umeng_socialize_comment_more_root = 2131297625;
		public static final int umeng_socialize_comment_write = 2131297630;
		public static final int umeng_socialize_content = 2131297626;
		public static final int umeng_socialize_divider = 2131297693;
		public static final int umeng_socialize_first_area = 2131297636;
		public static final int umeng_socialize_first_area_title = 2131297635;
		public static final int umeng_socialize_follow = 2131297641;
		public static final int umeng_socialize_follow_check = 2131297642;
		public static final int umeng_socialize_follow_layout = 2131297658;
		public static final int umeng_socialize_full_alert_dialog_divider = 2131297639;
		public static final int umeng_socialize_full_alert_dialog_item_icon = 2131297559;
		public static final int umeng_socialize_full_alert_dialog_item_status = 2131297561;
		public static final int umeng_socialize_full_alert_dialog_item_text = 2131297560;
		public static final int umeng_socialize_funcation_area = 2131297582;
		public static final int umeng_socialize_ic = 2131297681;
		public static final int umeng_socialize_icon = 2131297690;
		public static final int umeng_socialize_info = 2131297624;
		public static final int umeng_socialize_like_bt = 2131297586;
		public static final int umeng_socialize_like_bt_progress = 2131297590;
		public static final int umeng_socialize_like_bt_show = 2131297587;
		public static final int umeng_socialize_like_icon = 2131297588;
		public static final int umeng_socialize_line_edit = 2131297629;
		public static final int umeng_socialize_line_serach = 2131297600;
		public static final int umeng_socialize_list_fds = 2131297554;
		public static final int umeng_socialize_list_fds_root = 2131297556;
		public static final int umeng_socialize_list_progress = 2131297555;
		public static final int umeng_socialize_list_recently_fds_root = 2131297553;
		public static final int umeng_socialize_load_error = 2131297679;
		public static final int umeng_socialize_location_ic = 2131297648;
		public static final int umeng_socialize_location_progressbar = 2131297649;
		public static final int umeng_socialize_loginAddr = 2131297686;
		public static final int umeng_socialize_loginButton = 2131297685;
		public static final int umeng_socialize_loginNm = 2131297683;
		public static final int umeng_socialize_login_switch = 2131297684;
		public static final int umeng_socialize_map = 2131297622;
		public static final int umeng_socialize_map_invisable = 2131297623;
		public static final int umeng_socialize_msg = 2131297691;
		public static final int umeng_socialize_pb = 2131297628;
		public static final int umeng_socialize_platforms_lv = 2131297564;
		public static final int umeng_socialize_platforms_lv_second = 2131297565;
		public static final int umeng_socialize_post_comment_bottom_area = 2131297645;
		public static final int umeng_socialize_post_comment_edittext = 2131297651;
		public static final int umeng_socialize_post_comment_fetch_img = 2131297652;
		public static final int umeng_socialize_post_comment_location = 2131297646;
		public static final int umeng_socialize_post_comment_previewImg = 2131297647;
		public static final int umeng_socialize_post_comment_titlebar = 2131297644;
		public static final int umeng_socialize_post_cws_ic = 2131297653;
		public static final int umeng_socialize_post_cws_selected = 2131297654;
		public static final int umeng_socialize_post_fetch_image = 2131297666;
		public static final int umeng_socialize_post_ws_area = 2131297650;
		public static final int umeng_socialize_progress = 2131297603;
		public static final int umeng_socialize_second_area = 2131297638;
		public static final int umeng_socialize_second_area_title = 2131297637;
		public static final int umeng_socialize_share_area = 2131297687;
		public static final int umeng_socialize_share_at = 2131297660;
		public static final int umeng_socialize_share_bottom_area = 2131297657;
		public static final int umeng_socialize_share_bt = 2131297591;
		public static final int umeng_socialize_share_config_area = 2131297689;
		public static final int umeng_socialize_share_edittext = 2131297664;
		public static final int umeng_socialize_share_info = 2131297563;
		public static final int umeng_socialize_share_location = 2131297659;
		public static final int umeng_socialize_share_previewImg = 2131297661;
		public static final int umeng_socialize_share_previewImg_progressbar = 2131297663;
		public static final int umeng_socialize_share_previewImg_remove = 2131297662;
		public static final int umeng_socialize_share_root = 2131297655;
		public static final int umeng_socialize_share_titlebar = 2131297656;
		public static final int umeng_socialize_share_tv = 2131297688;
		public static final int umeng_socialize_share_word_num = 2131297665;
		public static final int umeng_socialize_shareboard_image = 2131297668;
		public static final int umeng_socialize_shareboard_pltform_name = 2131297669;
		public static final int umeng_socialize_spinner_img = 2131297670;
		public static final int umeng_socialize_spinner_txt = 2131297671;
		public static final int umeng_socialize_switcher = 2131297552;
		public static final int umeng_socialize_text = 2131297627;
		public static final int umeng_socialize_text_view = 2131297558;
		public static final int umeng_socialize_tipinfo = 2131297604;
		public static final int umeng_socialize_title = 2131297562;
		public static final int umeng_socialize_title_bar_leftBt = 2131297672;
		public static final int umeng_socialize_title_bar_middleTv = 2131297673;
		public static final int umeng_socialize_title_bar_middle_tab = 2131297674;
		public static final int umeng_socialize_title_bar_rightBt = 2131297677;
		public static final int umeng_socialize_title_bar_rightBt_progress = 2131297678;
		public static final int umeng_socialize_title_middle_left = 2131297675;
		public static final int umeng_socialize_title_middle_right = 2131297676;
		public static final int umeng_socialize_title_tv = 2131297682;
		public static final int umeng_socialize_titlebar = 2131297640;
		public static final int umeng_socialize_toggle = 2131297692;
		public static final int umeng_socialize_ucenter_info = 2131297680;
		public static final int umeng_socialize_user_center_bt = 2131297594;
		public static final int umeng_xp_ScrollView = 2131297634;
		public static final int underline = 2131296291;
		public static final int unknown = 2131296296;
		public static final int user_name = 2131296716;
		public static final int user_name_layout = 2131296715;
		public static final int viewGroup;
		public static final int view_pager;
		public static final int webView = 2131296389;
		public static final int webview;
		public static final int yearTxv;
		public static final int ymdLl = 2131296314;

		static {
			Content = 2131297243;
			Datetime = 2131297244;
			Title = 2131297242;
			authorLayout = 2131297297;
			author_tv = 2131296896;
			author_tv_two = 2131297294;
			big_layout_1 = 2131297771;
			big_layout_2 = 2131297775;
			big_layout_3 = 2131297779;
			black_line = 2131297171;
			btnAddAlias = 2131297544;
			btnAddExclusiveAlias = 2131297546;
			btnAddTags = 2131297542;
			btnEnable = 2131297540;
			btnListTags = 2131297549;
			btnLocalNotification = 2131297550;
			btnSearch = 2131296378;
			camera_button = 2131296752;
			cancle_btn = 2131297454;
			chat_content = 2131296754;
			chat_content_reply = 2131296760;
			collect_btn = 2131297209;
			comment_content = 2131296722;
			comment_image = 2131297178;
			comment_photo = 2131297173;
			comment_time = 2131297176;
			comment_username = 2131297175;
			content = 2131296692;
			dayTxv = 2131296319;
			delete_btn = 2131297008;
			dialog_button_cancel = 2131296412;
			dialog_button_submit = 2131296413;
			dialog_empty_button_submit = 2131296600;
			digest_iv = 2131297457;
			divider_line = 2131296998;
			download_title = 2131296923;
			edAlias = 2131297543;
			edAliasType = 2131297547;
			edExclusiveAlias = 2131297545;
			edTag = 2131297541;
			edtContent = 2131296334;
			edtDay = 2131296320;
			edtDefaults = 2131296340;
			edtFlags = 2131296339;
			edtHour = 2131296322;
			edtLargeIconDrawable = 2131296344;
			edtLayoutContentId = 2131296358;
			edtLayoutIconDrawableId = 2131296362;
			edtLayoutIconId = 2131296360;
			edtLayoutId = 2131296354;
			edtLayoutTitleId = 2131296356;
			edtMinute = 2131296323;
			edtMonth = 2131296318;
			edtRepeatingInterval = 2131296327;
			edtRepeatingNum = 2131296326;
			edtSecond = 2131296324;
			edtSmallIconDrawable = 2131296342;
			edtSoundDrawable = 2131296346;
			edtTicker = 2131296336;
			edtTitle = 2131296332;
			edtYear = 2131296316;
			emoticons_button = 2131296753;
			emoticons_grid = 2131297041;
			emoticons_pager = 2131297043;
			error_layout = 2131297048;
			error_text = 2131297050;
			etSearch = 2131296380;
			et_keywords = 2131297452;
			footer_for_emoticons = 2131296756;
			grid_item = 2131296838;
			group_add_btn = 2131297170;
			group_add_layout = 2131297169;
			group_comment_list = 2131296759;
			group_item_image = 2131297163;
			group_title = 2131297166;
			group_title_btn = 2131297164;
			group_type = 2131297168;
			hot_iv = 2131297299;
			hot_iv_two = 2131297296;
			image = 2131296839;
			image_layout = 2131297288;
			image_one = 2131297289;
			image_three = 2131297291;
			image_two = 2131297290;
			image_view = 2131296409;
			info = 2131297551;
			is_cert_iv = 2131297174;
			is_cert_iv_two = 2131297293;
			item = 2131297042;
			item_text = 2131297040;
			ivDeleteText = 2131296381;
			ll_bottom = 2131296751;
			loading_layout = 2131297234;
			lv = 2131296382;
			mark_iv = 2131297458;
			middle_layout_1 = 2131297770;
			middle_layout_2 = 2131297774;
			middle_layout_3 = 2131297778;
			monthTxv = 2131296317;
			msg_tv = 2131297407;
			notification_large_icon = 2131297322;
			notification_small_icon = 2131297325;
			notification_text = 2131297324;
			notification_title = 2131297323;
			notify_empty_search = 2131297206;
			parent_layout = 2131296749;
			pbDownload = 2131296924;
			post_button = 2131296755;
			read_count_tv = 2131297298;
			read_count_tv_two = 2131297295;
			read_date_tv = 2131297455;
			read_time = 2131297167;
			recommend_iv = 2131297456;
			reply_author = 2131297180;
			reply_btn = 2131297177;
			reply_content = 2131297182;
			reply_layout = 2131297179;
			reply_time = 2131297181;
			report_btn = 2131297211;
			right_btn = 2131296311;
			right_menu_btn = 2131296750;
			root_layout = 2131296405;
			schedule_empty_exit_title = 2131296599;
			search_clear_btn = 2131297207;
			search_groups_layout = 2131297459;
			search_groups_list = 2131297460;
			search_list = 2131297204;
			search_result_list = 2131297205;
			search_tag_list = 2131297208;
			search_title = 2131297003;
			select_big_3 = 2131297776;
			select_five = 2131297475;
			select_four = 2131297474;
			select_left = 2131296757;
			select_middle_2 = 2131297772;
			select_one = 2131296802;
			select_right = 2131296758;
			select_six = 2131297476;
			select_small_1 = 2131297768;
			select_three = 2131297473;
			select_two = 2131296803;
			share_btn = 2131296900;
			size_btn = 2131297210;
			small_layout_1 = 2131297769;
			small_layout_2 = 2131297773;
			small_layout_3 = 2131297777;
			spAliasType = 2131297548;
			spPlayLights = 2131296349;
			spPlaySound = 2131296351;
			spPlayVibrate = 2131296348;
			spRepeatingUnit = 2131296329;
			spScreenOn = 2131296352;
			spSpecialDay = 2131296330;
			title = 2131296433;
			title_layout = 2131296307;
			title_one = 2131297287;
			title_tv = 2131296310;
			title_two = 2131297160;
			title_two_layout = 2131297292;
			tvProcess = 2131296925;
			tvStatus = 2131297539;
			viewGroup = 2131297044;
			view_pager = 2131297228;
			webview = 2131296271;
			yearTxv = 2131296315;
		}
	}

	/**
	 * Drawable IDs, spanning 2130837512 (add_birthday_button_bg) to 2130838746
	 * (search_list_pressed). Inline fields and blank finals are mixed; the ones without a value
	 * here receive it in the static block at the end of this class.
	 */
	public static final class drawable {
		public static final int add_birthday_button_bg = 2130837512;
		public static final int add_new_picture = 2130837519;
		public static final int app_launcher;
		public static final int app_title_press_bg = 2130837524;
		public static final int appsharelogo = 2130837525;
		public static final int back_bg_normal = 2130837544;
		public static final int back_bg_press = 2130837545;
		public static final int back_bg_pressed = 2130837546;
		public static final int back_bg_white = 2130837547;
		public static final int bead_1 = 2130837558;
		public static final int bead_2 = 2130837559;
		public static final int bead_3 = 2130837563;
		public static final int bead_4 = 2130837571;
		public static final int bead_5 = 2130837572;
		public static final int bead_6 = 2130837573;
		public static final int book_select_left_1 = 2130837641;
		public static final int book_select_left_2 = 2130837642;
		public static final int book_select_right_1 = 2130837643;
		public static final int book_select_right_2 = 2130837644;
		public static final int btndel_selector = 2130837648;
		public static final int buzaitixing = 2130837673;
		public static final int buzaitixing_click = 2130837674;
		public static final int calendar_birthday_default_big = 2130837687;
		public static final int calendar_edit_bg = 2130837694;
		public static final int calendar_image = 2130837708;
		public static final int calendar_schedule_mode_selected = 2130837737;
		public static final int calendar_schedule_select_solar_lunar = 2130837742;
		public static final int calendar_schedule_solar_lunar_selected = 2130837744;
		public static final int change_cover_image_bc = 2130837791;
		public static final int changed = 2130837793;
		public static final int changed2 = 2130837794;
		public static final int changed3 = 2130837795;
		public static final int click_bg_off = 2130837815;
		public static final int click_bg_on = 2130837816;
		public static final int close_button;
		public static final int collect_normal = 2130837821;
		public static final int collect_pressed = 2130837822;
		/**
		 * The eighteen com_facebook drawables run without gaps from 2130837830 to 2130837847 in
		 * declaration order.
		 */
		public static final int com_facebook_button_background = 2130837830;
		public static final int com_facebook_button_icon = 2130837831;
		public static final int com_facebook_button_like_background = 2130837832;
		public static final int com_facebook_button_like_icon_selected = 2130837833;
		public static final int com_facebook_button_login_silver_background = 2130837834;
		public static final int com_facebook_button_send_background = 2130837835;
		public static final int com_facebook_button_send_icon = 2130837836;
		public static final int com_facebook_close = 2130837837;
		public static final int com_facebook_profile_picture_blank_portrait = 2130837838;
		public static final int com_facebook_profile_picture_blank_square = 2130837839;
		public static final int com_facebook_tooltip_black_background = 2130837840;
		public static final int com_facebook_tooltip_black_bottomnub = 2130837841;
		public static final int com_facebook_tooltip_black_topnub = 2130837842;
		public static final int com_facebook_tooltip_black_xout = 2130837843;
		public static final int com_facebook_tooltip_blue_background = 2130837844;
		public static final int com_facebook_tooltip_blue_bottomnub = 2130837845;
		public static final int com_facebook_tooltip_blue_topnub = 2130837846;
		public static final int com_facebook_tooltip_blue_xout = 2130837847;
		public static final int comment = 2130837848;
		public static final int comment_bg = 2130837849;
		public static final int comment_bottom_trangle = 2130837851;
		public static final int comment_bottom_tv = 2130837852;
		public static final int comment_cancel_selector = 2130837853;
		public static final int comment_collect_selector = 2130837854;
		public static final int comment_confirm_selector = 2130837855;
		public static final int comment_count_bg = 2130837856;
		public static final int comment_detail = 2130837857;
		public static final int comment_dialog_cancel = 2130837858;
		public static final int comment_dialog_cancel_normal = 2130837859;
		public static final int comment_dialog_cancel_pressed = 2130837860;
		public static final int comment_dialog_confirm_normal = 2130837861;
		public static final int comment_dialog_confirm_pressed = 2130837862;
		public static final int comment_dialog_edit_text_bg = 2130837863;
		public static final int comment_edit_text_bg = 2130837864;
		public static final int comment_group_item_bg = 2130837865;
		public static final int comment_normal = 2130837866;
		public static final int comment_pressed = 2130837867;
		public static final int comment_select_all_all;
		public static final int comment_select_all_picture;
		public static final int comment_select_picture_all;
		public static final int comment_select_picture_picture;
		public static final int common_back_bg = 2130837876;
		public static final int common_search_image = 2130837877;
		public static final int common_title_button_bg = 2130837878;
		public static final int corners_bg = 2130837880;
		public static final int corners_center_red_bg = 2130837882;
		public static final int corners_gallery_bg = 2130837883;
		public static final int corners_left_red_bg = 2130837884;
		public static final int corners_right_red_bg = 2130837885;
		public static final int corners_search_tag_bg = 2130837886;
		public static final int corners_search_tag_press_bg = 2130837887;
		public static final int corners_select_tag_bg = 2130837888;
		public static final int corners_selected_bg = 2130837889;
		public static final int corners_user_bg = 2130837891;
		public static final int create_fo_tang = 2130837919;
		public static final int custom_check_box_bg = 2130837923;
		public static final int default_group_advice_ico;
		public static final int default_group_hot_ico;
		public static final int default_group_perfect_ico;
		public static final int default_ptr_flip = 2130837938;
		public static final int default_ptr_rotate = 2130837939;
		public static final int delete = 2130837940;
		public static final int detail_down_arrow = 2130837980;
		public static final int detail_up_arrow = 2130837981;
		public static final int down_division = 2130837984;
		public static final int download_picture = 2130838005;
		public static final int download_picture_normal = 2130838006;
		public static final int download_picture_pressed = 2130838007;
		public static final int edit_delete_bg = 2130838018;
		public static final int faxun_comment_popup = 2130838032;
		public static final int group_add_button = 2130838069;
		public static final int group_add_picture;
		public static final int group_advice_good_mark = 2130838071;
		public static final int group_advice_hot_mark = 2130838072;
		public static final int group_advice_jian_mark = 2130838073;
		public static final int group_camera_image = 2130838074;
		public static final int group_cancel_button = 2130838075;
		public static final int group_comment_image = 2130838076;
		public static final int group_corners_bg_gery = 2130838077;
		public static final int group_edit_background = 2130838078;
		public static final int group_face_image = 2130838079;
		public static final int group_keyboard_image = 2130838080;
		public static final int group_mark = 2130838082;
		public static final int group_set_top = 2130838083;
		public static final int help = 2130838097;
		public static final int horizontal_divider = 2130838100;
		public static final int ic_launcher = 2130838106;
		public static final int indicator_arrow = 2130838122;
		public static final int indicator_bg_bottom = 2130838124;
		public static final int indicator_bg_top = 2130838125;
		public static final int information_point_out = 2130838127;
		public static final int list_item_color_bg = 2130838148;
		public static final int loading = 2130838151;
		public static final int loading_bg = 2130838152;
		public static final int loading_error = 2130838153;
		public static final int menu = 2130838160;
		public static final int menu_bg = 2130838161;
		public static final int menu_layout_xml_bc = 2130838162;
		public static final int menu_press_btn_selector = 2130838163;
		public static final int menu_press_down = 2130838164;
		public static final int messenger_bubble_large_blue = 2130838166;
		public static final int messenger_bubble_large_white = 2130838167;
		public static final int messenger_bubble_small_blue = 2130838168;
		public static final int messenger_bubble_small_white = 2130838169;
		public static final int messenger_button_blue_bg_round = 2130838170;
		public static final int messenger_button_blue_bg_selector = 2130838171;
		public static final int messenger_button_send_round_shadow = 2130838172;
		public static final int messenger_button_white_bg_round = 2130838173;
		public static final int messenger_button_white_bg_selector = 2130838174;
		public static final int new_course_dialog_edit_text_bg = 2130838182;
		public static final int new_post_btn_selector = 2130838184;
		public static final int new_select_grey_circle = 2130838185;
		public static final int new_select_white_circle = 2130838186;
		public static final int news_advice_cert = 2130838187;
		public static final int news_advice_hot = 2130838188;
		public static final int news_collect_btn;
		public static final int news_defult_background;
		public static final int news_defult_bg;
		public static final int news_detail_default_picture;
		public static final int news_group_corners_bg = 2130838197;
		public static final int news_horizental_divider = 2130838198;
		public static final int news_is_collect_btn;
		public static final int news_list_default_picture = 2130838200;
		public static final int news_report_btn = 2130838201;
		public static final int news_search_corners_bg = 2130838202;
		public static final int news_share_btn = 2130838203;
		public static final int news_size_btn = 2130838204;
		public static final int open_button;
		public static final int page_indicator;
		public static final int page_indicator_focused;
		public static final int photo_bg = 2130838237;
		public static final int photo_normal;
		public static final int photo_pressed;
		public static final int photo_pressed_left = 2130838240;
		public static final int plugin_camera_title_btn_preview = 2130838274;
		public static final int popmenu_bg = 2130838277;
		public static final int popup_vertical_devider = 2130838278;
		public static final int post_button_normal = 2130838284;
		public static final int post_button_press = 2130838285;
		public static final int post_new_article_normal = 2130838287;
		public static final int post_new_article_press = 2130838288;
		public static final int radio_button_bg = 2130838297;
		public static final int radio_button_checked = 2130838298;
		public static final int radio_button_normal = 2130838299;
		public static final int red_circle = 2130838303;
		public static final int reload_network = 2130838306;
		public static final int right_arrow = 2130838313;
		public static final int schedule_add = 2130838316;
		public static final int schedule_add_press = 2130838317;
		public static final int schedule_query_btn = 2130838337;
		public static final int schedule_query_btn_press = 2130838338;
		public static final int search_btn_background = 2130838342;
		public static final int search_btn_normal = 2130838344;
		public static final int search_btn_pressed = 2130838345;
		public static final int search_btn_selector = 2130838346;
		public static final int search_common_bg = 2130838347;
		public static final int search_corners_bg = 2130838348;
		public static final int search_delete_img = 2130838349;
		public static final int search_flag = 2130838350;
		public static final int search_frame = 2130838351;
		/**
		 * search_list_pressed, 2130838746, is the largest drawable ID here and sits far from
		 * search_list_selector at 2130838352; declaration order follows names, so a field's
		 * neighbours on the page need not be its neighbours in number.
		 */
		public static final int search_list_pressed = 2130838746;
		public static final int search_list_selector = 2130838352;
		public static final int search_top_background = 2130838354;
		public static final int select_big = 2130838357;
		public static final int select_center_r = 2130838362;
		public static final int select_center_w = 2130838363;
		public static final int select_left = 2130838370;
		public static final int select_left_w = 2130838371;
		public static final int select_little = 2130838372;
		public static final int select_middle = 2130838374;
		public static final int select_right = 2130838375;
		public static final int select_right_w = 2130838376;
		public static final int select_target_bc = 2130838381;
		public static final int send_message_bg = 2130838399;
		public static final int send_message_corners_bg = 2130838400;
		public static final int shake_umeng_socialize_close = 2130838406;
		public static final int shake_umeng_socialize_close_button_style = 2130838407;
		public static final int shake_umeng_socialize_close_pressed = 2130838408;
		public static final int shake_umeng_socialize_edittext_corner = 2130838409;
		public static final int shake_umeng_socialize_imgview_border = 2130838410;
		public static final int shake_umeng_socialize_preview_edit_corners_style = 2130838411;
		public static final int shake_umeng_socialize_shake_layout_corner = 2130838412;
		public static final int shake_umeng_socialize_share_btn_style = 2130838413;
		public static final int share = 2130838414;
		public static final int share_big = 2130838415;
		public static final int share_logo;
		public static final int shipinda = 2130838417;
		public static final int shiping = 2130838418;
		public static final int shiping_big = 2130838419;
		public static final int sideslip_background = 2130838427;
		public static final int sideslip_background_layout = 2130838428;
		public static final int sideslip_background_press_down = 2130838429;
		public static final int sideslip_grade = 2130838430;
		public static final int sideslip_information = 2130838431;
		public static final int sideslip_settings = 2130838432;
		public static final int text_delete_img = 2130838480;
		public static final int text_while = 2130838481;
		public static final int tianjia = 2130838485;
		public static final int title_add_selector = 2130838486;
		public static final int title_divider = 2130838490;
		public static final int title_query_selector = 2130838491;
		public static final int top_background = 2130838498;
		public static final int tupian = 2130838507;
		public static final int tupianda = 2130838508;
		public static final int umeng_fb_action_replay = 2130838519;
		public static final int umeng_fb_arrow_right = 2130838520;
		public static final int umeng_socialize_action_back = 2130838521;
		public static final int umeng_socialize_action_back_normal = 2130838522;
		public static final int umeng_socialize_action_back_selected = 2130838523;
		public static final int umeng_socialize_action_like = 2130838524;
		public static final int umeng_socialize_action_personal_icon = 2130838525;
		public static final int umeng_socialize_action_personal_normal = 2130838526;
		public static final int umeng_socialize_action_personal_selected = 2130838527;
		public static final int umeng_socialize_action_share_icon = 2130838528;
		public static final int umeng_socialize_action_share_normal = 2130838529;
		public static final int umeng_socialize_action_share_selected = 2130838530;
		public static final int umeng_socialize_action_unlike = 2130838531;
		public static final int umeng_socialize_actionbar_bg = 2130838532;
		public static final int umeng_socialize_at_button = 2130838533;
		public static final int umeng_socialize_at_normal = 2130838534;
		public static final int umeng_socialize_at_selected = 2130838535;
		public static final int umeng_socialize_bind_bg = 2130838536;
		public static final int umeng_socialize_button_blue = 2130838537;
		public static final int umeng_socialize_button_grey = 2130838538;
		public static final int umeng_socialize_button_grey_blue = 2130838539;
		public static final int umeng_socialize_button_login = 2130838540;
		public static final int umeng_socialize_button_login_normal = 2130838541;
		public static final int umeng_socialize_button_login_pressed = 2130838542;
		public static final int umeng_socialize_button_red = 2130838543;
		public static final int umeng_socialize_button_red_blue = 2130838544;
		public static final int umeng_socialize_button_white = 2130838545;
		public static final int umeng_socialize_button_white_blue = 2130838546;
		public static final int umeng_socialize_checked = 2130838547;
		public static final int umeng_socialize_comment_bg = 2130838548;
		public static final int umeng_socialize_comment_icon = 2130838549;
		public static final int umeng_socialize_comment_item_bg_shape = 2130838550;
		public static final int umeng_socialize_comment_normal = 2130838551;
		public static final int umeng_socialize_comment_selected = 2130838552;
		public static final int umeng_socialize_commnet_header_bg = 2130838553;
		public static final int umeng_socialize_default_avatar = 2130838554;
		public static final int umeng_socialize_divider_line = 2130838555;
		public static final int umeng_socialize_douban_off = 2130838556;
		public static final int umeng_socialize_douban_on = 2130838557;
		public static final int umeng_socialize_evernote = 2130838558;
		public static final int umeng_socialize_evernote_gray = 2130838559;
		public static final int umeng_socialize_facebook = 2130838560;
		public static final int umeng_socialize_facebook_close = 2130838561;
		public static final int umeng_socialize_facebook_off = 2130838562;
		public static final int umeng_socialize_fetch_image = 2130838563;
		public static final int umeng_socialize_fetch_location_disabled = 2130838564;
		public static final int umeng_socialize_flickr = 2130838565;
		public static final int umeng_socialize_flickr_gray = 2130838566;
		public static final int umeng_socialize_follow_check = 2130838567;
		public static final int umeng_socialize_follow_off = 2130838568;
		public static final int umeng_socialize_follow_on = 2130838569;
		public static final int umeng_socialize_foursquare = 2130838570;
		public static final int umeng_socialize_foursquare_gray = 2130838571;
		public static final int umeng_socialize_gmail_off = 2130838572;
		public static final int umeng_socialize_gmail_on = 2130838573;
		public static final int umeng_socialize_google = 2130838574;
		public static final int umeng_socialize_instagram_off = 2130838575;
		public static final int umeng_socialize_instagram_on = 2130838576;
		public static final int umeng_socialize_kakao = 2130838577;
		public static final int umeng_socialize_kakao_gray = 2130838578;
		public static final int umeng_socialize_laiwang = 2130838579;
		public static final int umeng_socialize_laiwang_dynamic = 2130838580;
		public static final int umeng_socialize_laiwang_dynamic_gray = 2130838581;
		public static final int umeng_socialize_laiwang_gray = 2130838582;
		public static final int umeng_socialize_light_bar_bg = 2130838583;
		public static final int umeng_socialize_light_bar_bg_pad = 2130838584;
		public static final int umeng_socialize_line = 2130838585;
		public static final int umeng_socialize_line_gray = 2130838586;
		public static final int umeng_socialize_linkedin = 2130838587;
		public static final int umeng_socialize_linkedin_gray = 2130838588;
		public static final int umeng_socialize_location_grey = 2130838589;
		public static final int umeng_socialize_location_ic = 2130838590;
		public static final int umeng_socialize_location_mark = 2130838591;
		public static final int umeng_socialize_location_off = 2130838592;
		public static final int umeng_socialize_location_on = 2130838593;
		public static final int umeng_socialize_nav_bar_bg = 2130838594;
		public static final int umeng_socialize_nav_bar_bg_pad = 2130838595;
		public static final int umeng_socialize_oauth_check = 2130838596;
		public static final int umeng_socialize_oauth_check_off = 2130838597;
		public static final int umeng_socialize_oauth_check_on = 2130838598;
		public static final int umeng_socialize_pinterest = 2130838599;
		public static final int umeng_socialize_pinterest_gray = 2130838600;
		public static final int umeng_socialize_pocket = 2130838601;
		public static final int umeng_socialize_pocket_gray = 2130838602;
		public static final int umeng_socialize_pulltorefresh_arrow = 2130838603;
		public static final int umeng_socialize_pv = 2130838604;
		public static final int umeng_socialize_qq_off = 2130838605;
		public static final int umeng_socialize_qq_on = 2130838606;
		public static final int umeng_socialize_qzone_off = 2130838607;
		public static final int umeng_socialize_qzone_on = 2130838608;
		public static final int umeng_socialize_refersh = 2130838609;
		public static final int umeng_socialize_renren_off = 2130838610;
		public static final int umeng_socialize_renren_on = 2130838611;
		public static final int umeng_socialize_search_icon = 2130838612;
		public static final int umeng_socialize_shape_solid_black = 2130838613;
		public static final int umeng_socialize_shape_solid_grey = 2130838614;
		public static final int umeng_socialize_share_music = 2130838615;
		public static final int umeng_socialize_share_pic = 2130838616;
		public static final int umeng_socialize_share_to_button = 2130838617;
		public static final int umeng_socialize_share_transparent_corner = 2130838618;
		public static final int umeng_socialize_share_video = 2130838619;
		public static final int umeng_socialize_shareboard_item_background = 2130838620;
		public static final int umeng_socialize_sidebar_normal = 2130838621;
		public static final int umeng_socialize_sidebar_selected = 2130838622;
		public static final int umeng_socialize_sidebar_selector = 2130838623;
		public static final int umeng_socialize_sina_off = 2130838624;
		public static final int umeng_socialize_sina_on = 2130838625;
		public static final int umeng_socialize_sms_off = 2130838626;
		public static final int umeng_socialize_sms_on = 2130838627;
		public static final int umeng_socialize_switchimage_choose = 2130838628;
		public static final int umeng_socialize_switchimage_unchoose = 2130838629;
		public static final int umeng_socialize_title_back_bt = 2130838630;
		public static final int umeng_socialize_title_back_bt_normal = 2130838631;
		public static final int umeng_socialize_title_back_bt_selected = 2130838632;
		public static final int umeng_socialize_title_right_bt = 2130838633;
		public static final int umeng_socialize_title_right_bt_normal = 2130838634;
		public static final int umeng_socialize_title_right_bt_selected = 2130838635;
		public static final int umeng_socialize_title_tab_button_left = 2130838636;
		public static final int umeng_socialize_title_tab_button_right = 2130838637;
		public static final int umeng_socialize_title_tab_left_normal = 2130838638;
		public static final int umeng_socialize_title_tab_left_pressed = 2130838639;
		public static final int umeng_socialize_title_tab_right_normal = 2130838640;
		public static final int umeng_socialize_title_tab_right_pressed = 2130838641;
		public static final int umeng_socialize_tumblr = 2130838642;
		public static final int umeng_socialize_tumblr_gray = 2130838643;
		public static final int umeng_socialize_twitter = 2130838644;
		public static final int umeng_socialize_tx_off = 2130838645;
		public static final int umeng_socialize_tx_on = 2130838646;
		public static final int umeng_socialize_wechat = 2130838647;
		public static final int umeng_socialize_wechat_gray = 2130838648;
		public static final int umeng_socialize_whatsapp = 2130838649;
		public static final int umeng_socialize_whatsapp_gray = 2130838650;
		public static final int umeng_socialize_window_shadow_pad = 2130838651;
		public static final int umeng_socialize_wxcircle = 2130838652;
		public static final int umeng_socialize_wxcircle_gray = 2130838653;
		public static final int umeng_socialize_x_button = 2130838654;
		public static final int umeng_socialize_yixin = 2130838655;
		public static final int umeng_socialize_yixin_circle = 2130838656;
		public static final int umeng_socialize_yixin_circle_gray = 2130838657;
		public static final int umeng_socialize_yixin_gray = 2130838658;
		public static final int umeng_socialize_ynote = 2130838659;
		public static final int umeng_socialize_ynote_gray = 2130838660;
		public static final int un_select_big = 2130838661;
		public static final int unselect_little = 2130838663;
		public static final int unselect_middle = 2130838664;
		public static final int up_division = 2130838665;
		public static final int update_app_progress = 2130838666;
		public static final int user_back_agent_normal = 2130838670;
		public static final int user_back_agent_press = 2130838671;
		public static final int user_feedback_left = 2130838683;
		public static final int wenben = 2130838697;
		public static final int wenben_big = 2130838698;
		public static final int wendanda = 2130838700;
		public static final int word_size = 2130838709;
		public static final int word_size_bg = 2130838710;
		public static final int word_size_press_down = 2130838711;
		public static final int yingyue_big = 2130838716;
		public static final int yinyue = 2130838718;
		public static final int yinyueda = 2130838719;
		public static final int yuan_hong = 2130838726;
		public static final int yuan_hui = 2130838727;
		/**
		 * The seven zan drawables run from 2130838729 to 2130838735; color.zan_pressed,
		 * 2131493131, is a separate resource despite sharing a name with drawable.zan_pressed at
		 * 2130838732.
		 */
		public static final int zan = 2130838729;
		public static final int zan_normal = 2130838730;
		public static final int zan_normal_2 = 2130838731;
		public static final int zan_pressed = 2130838732;
		public static final int zan_pressed_2 = 2130838733;
		public static final int zan_selected = 2130838734;
		public static final int zan_selector = 2130838735;

		static {
			app_launcher = 2130837523;
			close_button = 2130837818;
			comment_select_all_all = 2130837868;
			comment_select_all_picture = 2130837869;
			comment_select_picture_all = 2130837872;
			comment_select_picture_picture = 2130837873;
			default_group_advice_ico = 2130837935;
			default_group_hot_ico = 2130837936;
			default_group_perfect_ico = 2130837937;
			group_add_picture = 2130838070;
			news_collect_btn = 2130838189;
			news_defult_background = 2130838190;
			news_defult_bg = 2130838191;
			news_detail_default_picture = 2130838195;
			news_is_collect_btn = 2130838199;
			open_button = 2130838219;
			page_indicator = 2130838221;
			page_indicator_focused = 2130838222;
			photo_normal = 2130838238;
			photo_pressed = 2130838239;
			share_logo = 2130838416;
		}
	}

	/**
	 * Dimension resource IDs between 2131165187 (activity_horizontal_margin) and 2131165322
	 * (xOffset); the int is the resource ID, not a size in pixels or any other unit.
	 */
	public static final class dimen {
		public static final int activity_horizontal_margin = 2131165187;
		public static final int activity_vertical_margin = 2131165188;
		public static final int alphabet_size = 2131165234;
		public static final int com_facebook_likeboxcountview_border_radius = 2131165246;
		public static final int com_facebook_likeboxcountview_border_width = 2131165247;
		public static final int com_facebook_likeboxcountview_caret_height = 2131165248;
		public static final int com_facebook_likeboxcountview_caret_width = 2131165249;
		public static final int com_facebook_likeboxcountview_text_padding = 2131165250;
		public static final int com_facebook_likeboxcountview_text_size = 2131165251;
		public static final int com_facebook_likeview_edge_padding = 2131165252;
		public static final int com_facebook_likeview_internal_padding = 2131165253;
		public static final int com_facebook_likeview_text_size = 2131165254;
		/**
		 * The three profilepictureview preset sizes are consecutive: large 2131165255, normal
		 * 2131165256, small 2131165257.
		 */
		public static final int com_facebook_profilepictureview_preset_size_large = 2131165255;
		public static final int com_facebook_profilepictureview_preset_size_normal = 2131165256;
		public static final int com_facebook_profilepictureview_preset_size_small = 2131165257;
		public static final int com_facebook_share_button_compound_drawable_padding = 2131165258;
		public static final int com_facebook_share_button_padding_bottom = 2131165259;
		public static final int com_facebook_share_button_padding_left = 2131165260;
		public static final int com_facebook_share_button_padding_right = 2131165261;
		public static final int com_facebook_share_button_padding_top = 2131165262;
		public static final int com_facebook_share_button_text_size = 2131165263;
		public static final int com_facebook_tooltip_horizontal_padding = 2131165264;
		public static final int comment_popup_yoffset = 2131165265;
		/**
		 * The ten default indicator dimensions are blank finals; the static block gives them the
		 * consecutive values 2131165271 to 2131165280 in declaration order.
		 */
		public static final int default_circle_indicator_radius;
		public static final int default_circle_indicator_stroke_width;
		public static final int default_title_indicator_clip_padding;
		public static final int default_title_indicator_footer_indicator_height;
		public static final int default_title_indicator_footer_indicator_underline_padding;
		public static final int default_title_indicator_footer_line_height;
		public static final int default_title_indicator_footer_padding;
		public static final int default_title_indicator_text_size;
		public static final int default_title_indicator_title_padding;
		public static final int default_title_indicator_top_padding;
		public static final int details_top_diatance;
		public static final int header_footer_left_right_padding = 2131165282;
		public static final int header_footer_top_bottom_padding = 2131165283;
		public static final int indicator_corner_radius = 2131165284;
		public static final int indicator_internal_padding = 2131165285;
		public static final int indicator_right_padding = 2131165286;
		public static final int keyboard_height;
		public static final int main_left_menu = 2131165290;
		public static final int network_warn_height = 2131165291;
		public static final int news_posting_add_picture_width;
		public static final int popmenu_width = 2131165297;
		public static final int popmenu_yoff = 2131165298;
		public static final int umeng_fb_item_content_size = 2131165315;
		public static final int umeng_fb_item_height = 2131165316;
		public static final int umeng_fb_item_line_height = 2131165317;
		public static final int umeng_fb_item_time_size = 2131165318;
		public static final int umeng_fb_spinner_padding_left = 2131165319;
		public static final int umeng_socialize_pad_window_height = 2131165320;
		public static final int umeng_socialize_pad_window_width = 2131165321;
		public static final int xOffset = 2131165322;

		static {
			default_circle_indicator_radius = 2131165271;
			default_circle_indicator_stroke_width = 2131165272;
			default_title_indicator_clip_padding = 2131165273;
			default_title_indicator_footer_indicator_height = 2131165274;
			default_title_indicator_footer_indicator_underline_padding = 2131165275;
			default_title_indicator_footer_line_height = 2131165276;
			default_title_indicator_footer_padding = 2131165277;
			default_title_indicator_text_size = 2131165278;
			default_title_indicator_title_padding = 2131165279;
			default_title_indicator_top_padding = 2131165280;
			details_top_diatance = 2131165205;
			keyboard_height = 2131165213;
			news_posting_add_picture_width = 2131165294;
		}
	}

	/**
	 * Color resource IDs from 2131492864 to 2131493148. As with every field in this file the int
	 * is a resource ID; a name such as _323232 is only an identifier and needs its leading
	 * underscore to be legal Java, and the digits in it play no part in the value.
	 */
	public static final class color {
		public static final int _323232 = 2131492864;
		public static final int _6a6a6a = 2131492865;
		public static final int _880000 = 2131492866;
		public static final int _c4c4c4 = 2131492867;
		public static final int _c9a3a3 = 2131492868;
		public static final int _d2d1d1 = 2131492869;
		public static final int _d4d4d4 = 2131492870;
		public static final int _d6d6d6 = 2131492871;
		public static final int _e9e9e9 = 2131492872;
		public static final int _ebebeb = 2131492873;
		public static final int _ededed = 2131492874;
		public static final int _fafafa = 2131492875;
		public static final int _fbfbfb = 2131492876;
		public static final int albumback = 2131492878;
		public static final int app_button_bg = 2131492879;
		public static final int app_gery = 2131492880;
		public static final int app_shadow_bg = 2131492881;
		public static final int app_title_background = 2131492882;
		public static final int app_title_text_color = 2131492883;
		public static final int app_user_button = 2131492884;
		public static final int app_user_press_button = 2131492885;
		public static final int app_yellow_text = 2131492886;
		public static final int bg_color = 2131492889;
		public static final int black = 2131492895;
		public static final int black_text_color = 2131492897;
		public static final int book_noselect_title = 2131492901;
		public static final int book_select_title = 2131492902;
		/**
		 * button_text_color is 2131493135, well above button_text_color_gray (2131492906) and
		 * button_text_color_normal (2131492907), as are comment_button_text_color,
		 * comment_text_color and tab_text_color at 2131493139, 2131493140 and 2131493148; these
		 * share a name prefix with neighbours but not a number range.
		 */
		public static final int button_text_color = 2131493135;
		public static final int button_text_color_gray = 2131492906;
		public static final int button_text_color_normal = 2131492907;
		public static final int com_facebook_blue = 2131492957;
		/**
		 * The thirteen com_facebook colors run without gaps from 2131492957 to 2131492969 in
		 * declaration order.
		 */
		public static final int com_facebook_button_background_color = 2131492958;
		public static final int com_facebook_button_background_color_disabled = 2131492959;
		public static final int com_facebook_button_background_color_pressed = 2131492960;
		public static final int com_facebook_button_like_background_color_selected = 2131492961;
		public static final int com_facebook_button_login_silver_background_color = 2131492962;
		public static final int com_facebook_button_login_silver_background_color_pressed = 2131492963;
		public static final int com_facebook_button_send_background_color = 2131492964;
		public static final int com_facebook_button_send_background_color_pressed = 2131492965;
		public static final int com_facebook_likeboxcountview_border_color = 2131492966;
		public static final int com_facebook_likeboxcountview_text_color = 2131492967;
		public static final int com_facebook_likeview_text_color = 2131492968;
		public static final int com_facebook_share_button_text_color = 2131492969;
		public static final int comment_button_text_color = 2131493139;
		public static final int comment_text_color = 2131493140;
		public static final int content_text_color = 2131492970;
		public static final int course_title_bg_color = 2131492971;
		/**
		 * The seven default indicator colors are blank finals; the static block gives them
		 * 2131492974 to 2131492980 in declaration order.
		 */
		public static final int default_circle_indicator_fill_color;
		public static final int default_circle_indicator_page_color;
		public static final int default_circle_indicator_stroke_color;
		public static final int default_title_indicator_footer_color;
		public static final int default_title_indicator_selected_color;
		public static final int default_title_indicator_text_color;
		public static final int default_underline_indicator_selected_color;
		public static final int di_bu_jian_ge = 2131492990;
		public static final int division_gery_line = 2131492992;
		public static final int division_listview_line = 2131492994;
		public static final int empty_text_color = 2131492998;
		public static final int fa_xun_text_color = 2131492999;
		public static final int falv_bg = 2131493000;
		public static final int ge_xian = 2131493001;
		public static final int gery_text = 2131493002;
		public static final int green = 2131493011;
		public static final int grey_corner_reply_bg = 2131493012;
		public static final int grey_text_color = 2131493013;
		public static final int grid_item_click = 2131493014;
		public static final int group_bg = 2131493015;
		public static final int group_grey_line = 2131493016;
		public static final int group_red_text_color_bg = 2131493018;
		public static final int marker_text_color = 2131493039;
		public static final int menu_click_press_bg = 2131493040;
		public static final int news_primary_text_color = 2131493050;
		public static final int news_secondary_text_color = 2131493051;
		public static final int news_summary_text_color = 2131493052;
		public static final int none_color = 2131493054;
		public static final int plugin_camera_black = 2131493059;
		public static final int post_select_apart_line = 2131493063;
		public static final int save_gery_btn = 2131493071;
		public static final int search_item_pressed_line = 2131493077;
		public static final int search_tag_backgroud = 2131493078;
		public static final int search_tag_line = 2131493079;
		public static final int search_tags_bg_color = 2131493080;
		public static final int search_tags_bg_gery = 2131493081;
		public static final int search_tags_line_color = 2131493082;
		public static final int search_tags_text_color = 2131493083;
		public static final int search_tags_text_color_new = 2131493084;
		public static final int select_tag_bg = 2131493088;
		public static final int style_divider_color = 2131493097;
		public static final int style_red = 2131493098;
		public static final int tab_text_color = 2131493148;
		public static final int title_color = 2131493103;
		public static final int umeng_fb_gray = 2131493108;
		public static final int umeng_fb_lightblue = 2131493109;
		public static final int umeng_fb_line = 2131493110;
		public static final int umeng_fb_secondary_text_light = 2131493111;
		public static final int umeng_fb_white = 2131493112;
		public static final int umeng_socialize_color_group = 2131493113;
		public static final int umeng_socialize_comments_bg = 2131493114;
		public static final int umeng_socialize_divider = 2131493115;
		public static final int umeng_socialize_edit_bg = 2131493116;
		public static final int umeng_socialize_grid_divider_line = 2131493117;
		public static final int umeng_socialize_list_item_bgcolor = 2131493118;
		public static final int umeng_socialize_list_item_textcolor = 2131493119;
		public static final int umeng_socialize_text_friends_list = 2131493120;
		public static final int umeng_socialize_text_share_content = 2131493121;
		public static final int umeng_socialize_text_time = 2131493122;
		public static final int umeng_socialize_text_title = 2131493123;
		public static final int umeng_socialize_text_ucenter = 2131493124;
		public static final int umeng_socialize_ucenter_bg = 2131493125;
		public static final int web_view_word_size = 2131493127;
		public static final int white = 2131493130;
		public static final int zan_pressed = 2131493131;

		static {
			default_circle_indicator_fill_color = 2131492974;
			default_circle_indicator_page_color = 2131492975;
			default_circle_indicator_stroke_color = 2131492976;
			default_title_indicator_footer_color = 2131492977;
			default_title_indicator_selected_color = 2131492978;
			default_title_indicator_text_color = 2131492979;
			default_underline_indicator_selected_color = 2131492980;
		}
	}

	/**
	 * Four boolean resource IDs, 2131427328 to 2131427331, all blank finals assigned in the static
	 * block in declaration order.
	 */
	public static final class bool {
		public static final int default_circle_indicator_centered;
		public static final int default_circle_indicator_snap;
		public static final int default_title_indicator_selected_bold;
		public static final int default_underline_indicator_fades;

		static {
			default_circle_indicator_centered = 2131427328;
			default_circle_indicator_snap = 2131427329;
			default_title_indicator_selected_bold = 2131427330;
			default_underline_indicator_fades = 2131427331;
		}
	}

	/**
	 * Attribute IDs. The styleable arrays are built from these same numbers as literals, so a
	 * value changed here must change in the matching array too, and the index fields must still
	 * point at it. For example attr.max_select is 2130772023, which is TagFlowLayout[1], the slot
	 * TagFlowLayout_max_select names.
	 */
	public static final class attr {
		public static final int CirclePageIndicatorStyle;
		public static final int auto_select_effect = 2130772022;
		/**
		 * The lowest value in attr, 2130771968; it is CirclePageIndicator[2], the first custom
		 * entry after that array's two android_ slots.
		 */
		public static final int centered = 2130771968;
		public static final int click_remove_id = 2130771992;
		public static final int clipPadding = 2130772058;
		public static final int collapsed_height = 2130771976;
		public static final int com_facebook_auxiliary_view_position = 2130772082;
		public static final int com_facebook_confirm_logout = 2130772084;
		public static final int com_facebook_foreground_color = 2130772078;
		public static final int com_facebook_horizontal_alignment = 2130772083;
		public static final int com_facebook_is_cropped = 2130772089;
		public static final int com_facebook_login_text = 2130772085;
		public static final int com_facebook_logout_text = 2130772086;
		public static final int com_facebook_object_id = 2130772079;
		public static final int com_facebook_object_type = 2130772080;
		public static final int com_facebook_preset_size = 2130772088;
		public static final int com_facebook_style = 2130772081;
		public static final int com_facebook_tooltip_mode = 2130772087;
		public static final int drag_enabled = 2130771986;
		public static final int drag_handle_id = 2130771990;
		public static final int drag_scroll_start = 2130771977;
		public static final int drag_start_mode = 2130771989;
		public static final int drop_animation_duration = 2130771985;
		public static final int dtlCaptureTop = 2130771999;
		/**
		 * dtlCollapseOffset through dtlCaptureTop take 2130771994 to 2130771999, so declaration
		 * order here differs from the index order in DragTopLayout, where dtlOverDrag is 1 and
		 * dtlOpen 2.
		 */
		public static final int dtlCollapseOffset = 2130771994;
		public static final int dtlDragContentView = 2130771998;
		public static final int dtlOpen = 2130771996;
		public static final int dtlOverDrag = 2130771995;
		public static final int dtlTopView = 2130771997;
		public static final int fadeDelay = 2130772072;
		public static final int fadeLength = 2130772073;
		public static final int fades = 2130772071;
		public static final int fillColor = 2130771971;
		public static final int fling_handle_id = 2130771991;
		public static final int float_alpha = 2130771982;
		public static final int float_background_color = 2130771979;
		public static final int footerColor = 2130772059;
		public static final int footerIndicatorHeight = 2130772062;
		public static final int footerIndicatorStyle = 2130772061;
		public static final int footerIndicatorUnderlinePadding = 2130772063;
		public static final int footerLineHeight = 2130772060;
		public static final int footerPadding = 2130772064;
		public static final int gravity = 2130772024;
		public static final int linePosition = 2130772065;
		public static final int max_drag_scroll_speed = 2130771978;
		public static final int max_select = 2130772023;
		public static final int pageColor = 2130771972;
		public static final int ptrAdapterViewBackground = 2130772019;
		public static final int ptrAnimationStyle = 2130772015;
		public static final int ptrDrawable = 2130772009;
		public static final int ptrDrawableBottom = 2130772021;
		public static final int ptrDrawableEnd = 2130772011;
		public static final int ptrDrawableStart = 2130772010;
		public static final int ptrDrawableTop = 2130772020;
		public static final int ptrHeaderBackground = 2130772004;
		public static final int ptrHeaderSubTextColor = 2130772006;
		public static final int ptrHeaderTextAppearance = 2130772013;
		public static final int ptrHeaderTextColor = 2130772005;
		public static final int ptrListViewExtrasEnabled = 2130772017;
		public static final int ptrMode = 2130772007;
		public static final int ptrOverScroll = 2130772012;
		public static final int ptrRefreshableViewBackground = 2130772003;
		public static final int ptrRotateDrawableWhilePulling = 2130772018;
		public static final int ptrScrollingWhileRefreshingEnabled = 2130772016;
		public static final int ptrShowIndicator = 2130772008;
		public static final int ptrSubHeaderTextAppearance = 2130772014;
		public static final int radius = 2130771973;
		public static final int remove_animation_duration = 2130771984;
		public static final int remove_enabled = 2130771988;
		public static final int remove_mode = 2130771980;
		public static final int selectedBold = 2130772066;
		/**
		 * attr.selectedColor, 2130771969, is referenced from two arrays: index 3 of
		 * TitlePageIndicator and index 1 of UnderlinePageIndicator. Changing it means changing
		 * both arrays, and attr has only this one selectedColor field.
		 */
		public static final int selectedColor = 2130771969;
		public static final int slide_shuffle_speed = 2130771983;
		public static final int snap = 2130771974;
		public static final int sort_enabled = 2130771987;
		public static final int strokeColor = 2130771975;
		public static final int strokeWidth = 2130771970;
		public static final int titlePadding = 2130772067;
		public static final int topPadding = 2130772068;
		public static final int track_drag_sort = 2130771981;
		public static final int use_default_controller = 2130771993;
		public static final int vpiLinePageIndicatorStyle = 2130772075;
		/**
		 * vpiLinePageIndicatorStyle is inline at 2130772075, yet its neighbours
		 * CirclePageIndicatorStyle (2130772074), vpiTitlePageIndicatorStyle (2130772076) and
		 * vpiUnderlinePageIndicatorStyle (2130772077) are blank finals set in the static block;
		 * all four appear in this order in the ViewPagerIndicator array.
		 */
		public static final int vpiTitlePageIndicatorStyle;
		public static final int vpiUnderlinePageIndicatorStyle;

		static {
			CirclePageIndicatorStyle = 2130772074;
			vpiTitlePageIndicatorStyle = 2130772076;
			vpiUnderlinePageIndicatorStyle = 2130772077;
		}
	}

	/**
	 * Array resource IDs from 2131361792 to 2131361825. Several share a name with a string:
	 * array.playLights is 2131361807 while string.playLights is 2131100352, and likewise for
	 * playSound, playVibrate, repeatingUnit, screenOn and specialDay, so the nested class in a
	 * reference decides which resource it means.
	 */
	public static final class array {
		public static final int playLights = 2131361807;
		public static final int playSound = 2131361808;
		public static final int playVibrate = 2131361809;
		public static final int postings = 2131361810;
		public static final int repeatingUnit = 2131361812;
		public static final int report_item = 2131361813;
		public static final int screenOn = 2131361816;
		/**
		 * Blank final, given 2131361817 by the static block; it is the only array field read
		 * through this class at run time.
		 */
		public static final int select_album;
		public static final int specialDay = 2131361825;
		/**
		 * The two umeng_fb arrays hold the lowest values here, 2131361792 and 2131361793, though
		 * they are declared last by name.
		 */
		public static final int umeng_fb_contact_key_array = 2131361792;
		public static final int umeng_fb_contact_type_array = 2131361793;

		static {
			select_album = 2131361817;
		}
	}

	/**
	 * Animation resource IDs, 2130968585 to 2130968614, all inline constants. This is the only
	 * nested class with neither blank finals nor a static block, so reading any of its fields
	 * never initializes it.
	 */
	public static final class anim {
		public static final int loading_anim = 2130968585;
		public static final int menuhide = 2130968586;
		public static final int menushow = 2130968587;
		/**
		 * From shake_umeng_socialize_cycle_5 at 2130968599 to
		 * umeng_socialize_slide_out_from_bottom at 2130968614 the values are consecutive in
		 * declaration order; the three entries above jump back to 2130968585 to 2130968587.
		 */
		public static final int shake_umeng_socialize_cycle_5 = 2130968599;
		public static final int shake_umeng_socialize_dlg_alpha = 2130968600;
		public static final int shake_umeng_socialize_dlg_scale = 2130968601;
		public static final int shake_umeng_socialize_edit_anim = 2130968602;
		public static final int shake_umeng_socialize_imageview_rotate = 2130968603;
		public static final int shake_umeng_socialize_scrshot_dlg = 2130968604;
		/**
		 * slide_in_from_bottom (2130968605) and umeng_socialize_slide_in_from_bottom (2130968613)
		 * are separate fields and separate values; the prefix is part of the name, not a
		 * namespace.
		 */
		public static final int slide_in_from_bottom = 2130968605;
		public static final int slide_in_from_top = 2130968606;
		public static final int slide_out_to_bottom = 2130968607;
		public static final int slide_out_to_top = 2130968608;
		public static final int umeng_socialize_fade_in = 2130968609;
		public static final int umeng_socialize_fade_out = 2130968610;
		public static final int umeng_socialize_shareboard_animation_in = 2130968611;
		public static final int umeng_socialize_shareboard_animation_out = 2130968612;
		public static final int umeng_socialize_slide_in_from_bottom = 2130968613;
		public static final int umeng_socialize_slide_out_from_bottom = 2130968614;
	}
}
