#!/usr/bin/env python3
"""Generate src/main/res (deleted and rewritten) from the scanner TSVs (target/res-gen/scan) and the sources.
Run from the repo root via build/res/run.sh. Layouts: one per R.layout name, holding the ids the code binds or looks up,
typed as the code casts them (most specific compatible type). Hand-written ViewBinding classes (bindings.py) fix their
layout's structure: root type, <include android:id> per nested binding, views nested under looked-up views. Data-binding
Impls give root tags, tag-bound views and includes. Values, drawables, fonts etc.: genvalues.py; texts asked for and
Firebase placeholder strings: strings.tsv; resource numbers the code writes: numids_map.py (public.xml). Each layout is then
made usable by a person (scrolling column, sized images, words and touch heights on controls): polish.py."""
import os, re, json, collections, shutil, struct, zlib, glob

SRC = 'src/main/java'
RES = 'src/main/res'
SCAN = 'target/res-gen/scan'
fqn = json.load(open(SCAN + '/fqn.json'))
fqn.setdefault('CustomizationCheckboxButton', 'com.sydevan.me.ui.custonviews.CustomizationCheckboxButton')
report = collections.defaultdict(list)

A = 'xmlns:android="http://schemas.android.com/apk/res/android"'

# ------------------------------------------------------------------ class helpers
FRAMEWORK = set('''View ViewGroup TextView Button ImageView ImageButton EditText CheckBox RadioButton RadioGroup LinearLayout
FrameLayout RelativeLayout ScrollView HorizontalScrollView ListView GridView ProgressBar RatingBar Spinner Switch WebView
Chronometer AutoCompleteTextView VideoView SeekBar Space ViewStub TableLayout TableRow CompoundButton ToggleButton
SurfaceView TextureView ViewFlipper ViewSwitcher ViewAnimator CheckedTextView NumberPicker DatePicker TimePicker
CalendarView SearchView TextClock ImageSwitcher TextSwitcher Toolbar2'''.split())
PARENT = dict(AppCompatTextView='TextView', Button='TextView', AppCompatButton='Button', MaterialButton='AppCompatButton',
              EditText='TextView', AppCompatEditText='EditText', TextInputEditText='AppCompatEditText',
              AutoCompleteTextView='EditText', AppCompatAutoCompleteTextView='AutoCompleteTextView',
              ImageView='View', AppCompatImageView='ImageView', LottieAnimationView='AppCompatImageView',
              ShapeableImageView='AppCompatImageView', ImageButton='ImageView', AppCompatImageButton='ImageButton',
              FloatingActionButton='ImageButton', CompoundButton='Button', CheckBox='CompoundButton',
              AppCompatCheckBox='CheckBox', MaterialCheckBox='AppCompatCheckBox', Chip='AppCompatCheckBox',
              RadioButton='CompoundButton', AppCompatRadioButton='RadioButton', SwitchCompat='CompoundButton',
              TextView='View', ViewGroup='View', LinearLayout='ViewGroup', FrameLayout='ViewGroup',
              RelativeLayout='ViewGroup', ConstraintLayout='ViewGroup', CardView='FrameLayout',
              MaterialCardView='CardView', NestedScrollView='FrameLayout', ScrollView='FrameLayout',
              HorizontalScrollView='FrameLayout', ShimmerFrameLayout='FrameLayout', Toolbar='ViewGroup',
              RecyclerView='ViewGroup', RadioGroup='LinearLayout', TextInputLayout='LinearLayout',
              AppBarLayout='LinearLayout', CollapsingToolbarLayout='FrameLayout', TabLayout='HorizontalScrollView',
              ViewPager2='ViewGroup', ViewPager='ViewGroup', LinearLayoutCompat='ViewGroup', ChipGroup='ViewGroup',
              FlexboxLayout='ViewGroup', ProgressBar='View', RatingBar='ProgressBar', WebView='ViewGroup',
              ListView='ViewGroup', CoordinatorLayout='ViewGroup', CustomizationCheckboxButton='LinearLayout', CustomRoundedImageVIew='AppCompatImageView', PlayerView='FrameLayout', Chronometer='TextView', Group='View', Barrier='View')
LEAF = {'View', 'TextView', 'ImageView', 'ProgressBar', 'Group', 'Barrier'}
SCROLL = {'ScrollView', 'NestedScrollView', 'HorizontalScrollView'}



def code_files(exts=('.java', '.kt')):
    """(path, text) of each source file under SRC."""
    for root, _, names in sorted(os.walk(SRC)):
        for nm in sorted(names):
            if nm.endswith(exts):
                yield os.path.join(root, nm), open(os.path.join(root, nm), errors='replace').read()


src_extends = {}
for _, t in code_files():
    for m in re.finditer(r'class\s+(\w+)(?:<[^>]*>)?\s*(?:extends\s+([\w.]+)|(?:\([^)]*\))?\s*:\s*([\w.]+)\s*\()', t):
        src_extends.setdefault(m.group(1), (m.group(2) or m.group(3)).split('.')[-1])


RADIO_GROUPS = {'fragment_splash_video': {'rg_choose_lang': ['rb_english', 'rb_arabic']},
                'fragment_onboarding': {'rg_language': ['rb_english', 'rb_arabic']},
                'fragment_location': {'rg_add_type': ['rb_home', 'rb_hotel', 'rb_office', 'rb_other'],
                                      'rg_del_type': ['rb_delivery', 'rb_pickup', 'rb_dine_in']},
                'fragment_delivery_pickup': {'rg_del_type': ['rb_delivery', 'rb_pickup', 'rb_dine_in']},
                'fragment_saved_addresses': {'rg_del_type': ['rb_delivery', 'rb_pickup', 'rb_dine_in']},
                'bottomsheet_delivery': {'buildingAndVillaRadioGroup': ['buildingRadio', 'villaRadio', 'compoundRadio']},
                # the checkout's instruction input row lives in the chip group (populateInstructions re-adds it after the chips)
                'fragment_check_out': {'chip_container': ['lt_instruction']},
                # the cart's instruction row too (CartInstructionsViewHolder.setUserInstructions)
                'item_instructions': {'chip_container': ['lt_instruction']},
                # the profile's marketing switch and its texts: updateMarketingConsentUi shows or hides them as one section
                'fragment_profile': {'cl_marketing_consent': ['tv_marketing_offer_title', 'switchview', 'tv_marketing_offer_details']}}


def chain(c):
    out, seen = [c], set()
    while c not in seen:
        seen.add(c)
        p = PARENT.get(c) or src_extends.get(c)
        if not p:
            break
        out.append(p)
        c = p
    return out


def is_group(c):
    ch = chain(c)
    return 'ViewGroup' in ch or any(x in ('LinearLayout', 'FrameLayout', 'RelativeLayout', 'ConstraintLayout', 'RadioGroup') for x in ch)


def norm(c):
    c = (c or '').strip().strip('()').rstrip('?').split('.')[-1]
    if c in ('-', '', '?', 'include?', 'include'):
        return None
    if c in ('BottomSheetDialog',):
        return 'FrameLayout'
    return c


def pick(classes):
    cs = [c for c in classes if c]
    if not cs:
        return 'View'
    cnt = collections.Counter(cs)
    best = None
    for c in sorted(cnt, key=lambda x: (-len(chain(x)), -cnt[x], x)):
        if all(o in chain(c) for o in cnt):
            return c
        if best is None:
            best = c
    specific = [c for c in cnt if c != 'View']
    report['class conflict'].append(str(dict(cnt)))
    # incompatible: the most used specific class wins
    best = max(specific or cnt, key=lambda x: (cnt[x], len(chain(x))))
    return best


def tag_of(c):
    if c in FRAMEWORK:
        return c
    if c == 'ViewGroup':
        return 'FrameLayout'
    f = fqn.get(c)
    if f and '.' in f:
        return f
    report['unknown class'].append(c)
    return 'View'


def snake(s):
    return re.sub(r'([a-z0-9])([A-Z])', r'\1_\2', s).lower()


# ------------------------------------------------------------------ layout model
class Layout:
    def __init__(self, name):
        self.name = name
        self.root = None
        self.roottag = None
        self.views = collections.OrderedDict()   # id -> list of classes
        self.tagged = []                          # (cls, tag, key)
        self.includes = []                        # (layout, id, parentkey)
        self.parent = {}                          # id/key -> parentkey
        self.nested = collections.defaultdict(list)  # container id -> child ids


layouts = collections.OrderedDict()


def L(name):
    if name not in layouts:
        layouts[name] = Layout(name)
    return layouts[name]


loose_ids = set()

# ---- manual fixes for rows the scanner could not place
MOVE = {  # (user prefix, wrong layout) -> layout
    ('CheckOutFragment', 'layput_user_instructions'): 'fragment_check_out',
}
# ids the class finds on a row it inflates (the scanner gives them the class's own layout): the home's bottom bar items
# (addBottomBarItem: title and icon; updateCartCount: the cart item's count badge) on each inflated layout_bottom_bar
ROW_IDS = {(user, idn): 'layout_bottom_bar' for user in ('HardeesHomeFragment', 'HomeFragment')
           for idn in ('tvHomeBottom', 'ivHomeBottom', 'tvCartCount')}
# rows the code adds side by side to a horizontal bar (llBottomBar): each root takes an equal share of the bar's width
SHARED_ROW = {'layout_bottom_bar'}
MOVE2 = {
    ('CheckOutFragment', 'layout_pre_fetched_chip'): ['fragment_check_out'],
    ('CheckOutFragment', 'layput_user_instructions'): ['fragment_check_out'],
    ('CartInstructionsViewHolder', 'layput_user_instructions'): ['item_instructions'],
    ('CartInstructionsViewHolder', 'layout_pre_fetched_chip'): ['item_instructions'],
    ('HardeesCartInstructionViewHolder', 'layput_user_instructions'): ['item_instructions'],
    ('HardeesCartInstructionViewHolder', 'layout_pre_fetched_chip'): ['item_instructions'],
    ('MenuViewHolder', 'layout_flex'): ['item_menu_beverages', 'item_menu_common'],
    ('BeveragesMenuViewHolder', 'layout_flex'): ['item_menu_beverages'],
    ('AddOnsStepperView', 'layout_quantity_view'): ['layout_quantity_view', 'layout_add_on_stepper'],  # inflates the latter
    ('AddToCartView', 'layout_quantity_view'): ['layout_add_to_cart_view', 'layout_quantity_view'],  # inflates the former
    ('CartPriceViewHolder', 'layout_single_item_cart_billing'): ['layout_single_item_cart_billing', 'layout_single_item_cart_billing_total'],
}
QMAP = {
    'HardeesHomeFragment': ['layout_custom_view'], 'CartDialogs': ['layout_free_item_new'],
    'AddNewCardViewHolder': ['item_explore'], 'GetNumberVerifiedViewHolder': ['item_explore'],
    'BestSellerAdapter$ViewHolder': ['item_home_best_seller', 'item_home_best_seller_without_price'],
    'CartDialogs[1,2,7]': ['layout_free_item_new'], 'CartDialogs[4]': ['dialog_minimum_amount_cart'],
    'CartInstructionsViewHolder': ['item_instructions'], 'HardeesCartInstructionViewHolder': ['item_instructions'],
    'CartMenuItemViewHolder': ['item_cart'], 'CheckOutFragment[6]': ['fragment_check_out'],
    'CheckoutViewModel': ['fragment_check_out'], 'HardeesCheckOutFragment': ['fragment_check_out'],
    'CompleteCartViewHolder': ['item_complete_meal'],
    'ContactLessItemViewHolder': ['layout_home_banner_small'], 'LocationBannerItemViewHolder': ['layout_home_banner_small'],
    'InitialBannerViewHolder': ['layout_home_banner'], 'InitialLocationBannerViewHolder': ['layout_home_banner'],
    'CustomizationViewHolder': ['row_menu_detail'], 'ExclusiveViewHolder': ['layout_exclusive_offers'],
    'FavoriteOrderListItemViewHolder': ['item_order_list'], 'OrderListItemViewHolder': ['item_order_list'],
    'HardeesOrderListItemVIewHolder': ['item_order_list'], 'OrderSelectionItemViewHolder': ['item_feedback_select_order'],
    'HardeesFeedbackFragment': ['fragment_userfeedback'], 'UserFeedbackFragment': ['fragment_userfeedback'],
    'HardeesGreatOfferViewHolderNew': ['item_great_offer'], 'sm/hardees/ui/home/adapters/GreatOfferAdapterNew$ViewHolder': ['item_great_offer'],
    'HardeesLocationFragment': ['fragment_location'], 'HardeesOrderDetailsFragment': ['fragment_order_details'],
    'HardeesTrackOrderStatusFragment': ['track_order_status_fragment'],
    'HomeFragment': ['layout_custom_view'], 'RewardsHistoryDetailsFragment': ['loyalty_offer_tab_view'],
    'PromotionViewHolder': ['item_deals_offers'], 'SavedCardsItemViewHolder': ['item_save_card_checkout'],
    'sm/ui/user_feedback/ui/SaveCardsAdapter$ViewHolder': ['item_save_card_checkout'],
    'sm/ui/user_feedback/ui/PaymentOptionAdapter$ViewHolder': ['item_payment_option'],
    'ReOrderViewHolder': ['hardees_layout_track_order', 'layout_home_track_order'],
    'TrackOrderViewHolder': ['hardees_layout_track_order', 'layout_home_track_order'],
    'sm/ui/adapter/AdvanceOrderDateTimeAdapter$ViewHolder': ['item_slot'], 'sm/ui/adapter/TimeSlotAdapter$ViewHolder': ['item_slot'],
    'sm/ui/adapter/ChangeCountryAdapter$ChangeCountryViewHolder': ['item_country'],
    'sm/ui/adapter/ChangeCountryNonServicableAdapter$ChangeCountryViewHolder': ['item_country'],
    'sm/ui/adapter/ChangeCountryPostLoginAdapter$ChangeCountryViewHolder': ['item_country'],
    'sm/ui/adapter/ChangeServerUrlAdapter$ChangeServerUrlHolder': ['item_country'],
    'sm/ui/home/menu/menu/MenuFragment': ['fragment_menu'],
    'sm/ui/search/SearchItemAdapter$SearchItemViewHolder': ['item_menu_common'],
}
# click-only ids of a fragment whose base fragment's own layout holds them (MenuBaseFragment inflates base_item_detail and
# puts the subclass layout inside it; a second view of the id there is found first and has the wrong type)
DROP = {('CustomizeItemsFragmentMenu', 'layout_customization', 'tv_add_to_cart'),
        ('CustomizeItemsFragmentMenu', 'layout_customization', 'tv_reset'), ('MenuDetailFragment', 'fragment_menu_detail', 'tv_add_to_cart')}
# lists whose code sets no layout manager (the layout's app:layoutManager gives it): OrderModeDialog2's order modes; the
# checkout's go-green options (a sideways row: the code scrolls it with left/right arrows, reads a LinearLayoutManager)
LAYOUT_MANAGER = {('order_mode_dialog', 'rvOrderModes')}
LAYOUT_MANAGER_ROW = {('fragment_check_out', 'rv_options')}
# views whose code tints the background it expects them to have (the rider screen's ETA status chip, the home widget's
# delivery time box: background.setTint)
TINTED = {('rider_estimate_card', 'tvOrderEstimatedStatus'), ('delivery_item', 'i')}
SKIP_FIELDS = {'let', 'root', 'apply', 'totalScrollRange', 'inputType', 'checkedChipIds', 'also', 'run'}

exec(open('build/res/bindings.py').read())
BALL = parse_all(SRC)
for line in open(SCAN + '/layouts.tsv'):
    if line.startswith('#'):
        continue
    rp, lay, idn, cls, user, how, note = (line.rstrip('\n').split('\t') + [''] * 7)[:7]
    if how == 'BS' and user in BALL and BALL[user].layout != lay:
        report['binding-source row of another layout (dropped)'].append('%s/%s (%s)' % (lay, idn, user))
        continue
    if rp == 'android':
        continue
    if idn == '-':
        if lay != '?':
            L(lay)
        continue
    if (len(idn) < 2 and how != 'VB') or (how == 'BS' and ('tag-bound' in note or 'sw600dp' in note)):
        continue
    base_user = re.sub(r'\[.*?\]', '', user)
    if (base_user, lay, idn) in DROP:
        continue
    lay = ROW_IDS.get((base_user, idn), lay)
    for (up, wrong), right in MOVE.items():
        if base_user.startswith(up) and lay == wrong and 'copy:' in note:
            lay = right
    targets = [lay]
    for (up, wrong), right in MOVE2.items():
        if base_user.startswith(up) and lay == wrong:
            targets = right
    if lay == '?':
        targets = QMAP.get(user) or QMAP.get(base_user) or []
        if not targets:
            loose_ids.add(idn)
            if how not in ('REF', 'FV') and idn != 'design_bottom_sheet':
                report['id without layout (ids.xml only)'].append('%s (%s)' % (idn, user))
            continue
    c = norm(cls)
    inc = None
    if c and c.endswith('Binding'):
        inc = snake(c[:-len('Binding')])
        c = None
    if how.startswith('REF:container'):
        c = c or 'FrameLayout'
    for t in targets:
        lo = L(t)
        if inc:
            lo.includes.append((inc, idn, None))
            L(inc)
            continue
        lo.views.setdefault(idn, []).append(c)
        m = re.search(r'nested:([\w,]+)', note)
        if m and cls.startswith('(include'):
            for sub in m.group(1).split(','):
                if sub not in SKIP_FIELDS and len(sub) > 1 and sub not in lo.nested[idn]:
                    lo.nested[idn].append(sub)
            lo.views[idn].append('LinearLayout')

# ---- layouts named in the code that the scanner saw only through R.layout refs
refs = json.load(open(SCAN + '/refs.json'))
for r in refs:
    if r['type'] == 'layout' and r['rpkg'] != 'android':
        L(r['name'])
    if r['type'] == 'id' and r['rpkg'] != 'android':
        loose_ids.add(r['name'])
L('fragment_menu')
# layouts asked for by part C (RemoteViews and fragment host; RemoteViews allow only framework widgets)
MANUAL = {'riderTrackingNotification': ('LinearLayout', [('headerContainer', 'LinearLayout'), ('bodyContainer', 'LinearLayout'),
          ('statusContainer', 'LinearLayout'), ('etaContainer', 'LinearLayout'), ('statusIcon', 'ImageView'),
          ('titleText', 'TextView'), ('messageText', 'TextView'), ('arrivalMessageText', 'TextView'), ('etaLabelText', 'TextView'),
          ('etaValueText', 'TextView'), ('etaDivider', 'ImageView'), ('deliveredBadge', 'TextView'), ('progressBar', 'ProgressBar')]),
          'fragmentTrackingHost': ('FrameLayout', []), 'activity_rider_sdk_main': ('FrameLayout', [])}
for n, (rt, vs) in MANUAL.items():
    lo = L(n)
    lo.root = rt
    for i, c in vs:
        lo.views[i] = [c]
# file names must be [a-z0-9_.]: such layouts are files under a snake name plus a values alias
LAYOUT_ALIAS = {}
for n in list(layouts):
    if not re.match(r'^[a-z0-9_]+$', n):
        LAYOUT_ALIAS[n] = snake(n)
        layouts[snake(n)] = layouts.pop(n)
        layouts[snake(n)].name = snake(n)

# ---- roots from casts of inflate results
for _, t in code_files():
    for m in re.finditer(r'\(\s*([A-Z]\w*)\s*\)\s*(?:LayoutInflater\s*\.\s*from\s*\([^;]*?\)|[\w.]+(?:\(\s*\))?)\s*\.\s*inflate\s*\(\s*R\.layout\.(\w+)', t):
        lo = L(m.group(2))
        if lo.root and lo.root != m.group(1):
            report['root conflict'].append('%s: %s/%s' % (m.group(2), lo.root, m.group(1)))
        lo.root = m.group(1)
    for m in re.finditer(r'inflate\s*\(\s*R\.layout\.(\w+)[^;\n]*?\)\s*as\??\s*([A-Z]\w*)', t):
        L(m.group(1)).root = m.group(2)

# ---- data-binding Impl sources: root tag, tag-bound views, includes
for path in sorted(glob.glob(SRC + '/**/databinding/*BindingImpl.java', recursive=True)):
    t = open(path).read()
    base = os.path.basename(path)[:-len('Impl.java')]
    bp = os.path.join(os.path.dirname(path), base + '.java')
    lm = re.search(r'R\.layout\.(\w+)', open(bp).read()) if os.path.exists(bp) else None
    lay = lm.group(1) if lm else snake(base[:-len('Binding')])
    lo = L(lay)
    ids = {int(m.group(2)): m.group(1) for m in re.finditer(r'sViewsWithIds\.put\(\s*R\.id\.(\w+)\s*,\s*(\d+)\)', t)}
    slots = {}
    for m in re.finditer(r'\(\s*([\w.]+)\s*\)\s*bindings\[(\d+)\]', t):
        slots.setdefault(int(m.group(2)), m.group(1).split('.')[-1])
    incs = {}
    for m in re.finditer(r'setIncludes\(\s*(\d+)\s*,\s*new String\[\]\s*\{([^}]*)\}\s*,\s*new int\[\]\s*\{([^}]*)\}', t):
        names_ = re.findall(r'"(\w+)"', m.group(2))
        for nmx, sl in zip(names_, [int(x) for x in re.findall(r'\d+', m.group(3))]):
            incs[sl] = (nmx, int(m.group(1)))
    lo.roottag = 'layout/%s_0' % lay
    if slots.get(0):
        lo.root = slots[0]
    for k, c in sorted(slots.items()):
        if k == 0 or k in ids:
            continue
        if k in incs:
            continue
        if c.endswith('Binding'):
            lo.includes.append((snake(c[:-len('Binding')]), None, None))
            continue
        lo.tagged.append((c, 'binding_%d' % k, k))
    for k, (nmx, par) in sorted(incs.items()):
        lo.includes.append((nmx, ids.get(k), None if par == 0 else par))
        L(nmx)
    for k, i in ids.items():
        if k in incs:
            continue
        lo.views.setdefault(i, []).append(slots.get(k))

# ---- every layout the data-binding mapper knows carries the root tag it checks
for path in sorted(glob.glob(SRC + '/**/DataBinderMapperImpl.java', recursive=True)):
    for m in re.finditer(r'"layout(?:-[\w-]+)?/(\w+)_0"', open(path).read()):
        if m.group(0).startswith('"layout/'):
            L(m.group(1)).roottag = 'layout/%s_0' % m.group(1)

# ---- hand-written ViewBinding classes (bindings.py): root type, ids with their types, <include android:id> for
# nested bindings and views nested under looked-up views, all as each class's bind() reads them
BSPEC = {}
for _k, _sp in sorted(used_specs(BALL).items()):
    if _sp.layout in BSPEC:
        report['two bindings for one layout'].append('%s: %s %s' % (_sp.layout, BSPEC[_sp.layout].cls, _k))
    BSPEC[_sp.layout] = _sp
    L(_sp.layout)
# views handed to BottomSheetBehavior.from(binding.x) need the behaviour (in a CoordinatorLayout)
BEHAVIOR = set()
for _, _t in code_files():
    BEHAVIOR.update(re.findall(r'BottomSheetBehavior\s*\.\s*from\s*\(\s*[\w.?!]*?[bB]inding[?!]*\s*\.\s*(?:get)?(\w+)(?:\(\))?\s*\)', _t))


def spec_ids(sp, seen=None):
    """Ids a binding's layout provides, its includes' layouts included."""
    seen = seen if seen is not None else {sp.cls}
    ids = set()
    for n in walk(sp.items):
        ids.add(n.id)
        if n.include in BALL and n.include not in seen:
            seen.add(n.include)
            ids |= spec_ids(BALL[n.include], seen)
    return ids


def subtree_ids(n):
    ids = {n.id}
    if n.include in BALL:
        ids |= spec_ids(BALL[n.include])
    for ch in n.children:
        ids |= subtree_ids(ch)
    return ids


def order_nodes(nodes, where):
    """Siblings in an order where each lookup (findChildViewById: first match among the root's children, each
    searched self-first) meets its own view before a same-named one inside an earlier sibling."""
    todo = sorted(nodes, key=lambda x: bool(x.include))
    out = []
    while todo:
        for n in todo:
            # n may go next if no other pending node must precede it
            if not any(m is not n and m.id in (subtree_ids(n) - {n.id}) for m in todo):
                break
        else:
            report['id shadowed in binding layout'].append('%s: %s' % (where, [m.id for m in todo]))
            n = todo[0]
        todo.remove(n)
        out.append(n)
    return out


def tagq(q):
    if q.startswith(('android.widget.', 'android.view.', 'android.webkit.')):
        return q.split('.')[-1]
    return q if '.' in q else tag_of(q)


def spec_xml(n, lo, ind, coord):
    if n.include:
        isp = BALL.get(n.include)
        lay = isp.layout if isp else snake(n.include[:-len('Binding')])
        all_layout_ids.add(n.id)
        return '%s<include layout="@layout/%s" android:id="@+id/%s"/>\n' % (ind, lay, n.id)
    st = n.type.split('.')[-1] if n.type else None
    c = pick([st] + [norm(x) for x in lo.views.get(n.id, [])])
    if st and st not in chain(c):
        report['binding type wins'].append('%s/%s: %s over %s' % (lo.name, n.id, st, c))
        c = st
    tag = tagq(n.type) if n.type and c == st else tag_of(c)
    kids = [spec_xml(ch, lo, ind + '    ', False) for ch in order_nodes(n.children, lo.name)]
    if kids and not is_group(c):
        c, tag = 'LinearLayout', 'LinearLayout'
    if c in SCROLL and len(kids) > 1:
        kids = [ind + '    <LinearLayout android:layout_width="match_parent" android:layout_height="wrap_content" android:orientation="vertical">\n'] + \
               ['    ' + k for k in kids] + [ind + '    </LinearLayout>\n']
    all_layout_ids.add(n.id)
    extra = ' android:orientation="vertical"' if c in ('LinearLayout', 'LinearLayoutCompat') else ''
    if coord and (n.id in BEHAVIOR or n.var in BEHAVIOR):
        extra += ' app:layout_behavior="com.google.android.material.bottomsheet.BottomSheetBehavior"'
    if (lo.name, n.id) in LAYOUT_MANAGER:
        extra += ' app:layoutManager="androidx.recyclerview.widget.LinearLayoutManager"'
    if (lo.name, n.id) in TINTED:
        extra += ' android:background="@android:color/white"'
    a = ' android:id="@+id/%s" android:layout_width="match_parent" android:layout_height="%s"%s' % (
        n.id, 'wrap_content' if kids else leaf_height(tag), extra)
    if kids:
        return '%s<%s%s>\n%s%s</%s>\n' % (ind, tag, a, ''.join(kids), ind, tag)
    return '%s<%s%s/>\n' % (ind, tag, a)


# ------------------------------------------------------------------ numeric ids the code writes
PIN_ID = {}
exec(open('build/res/numids_map.py').read())  # defines PIN_ID, PIN_OTHER

# ------------------------------------------------------------------ write layouts
# binary files the generator does not make (a sans and a bold font, the splash video) are kept from the current res/
KEEP = 'target/res-gen/keep'
os.makedirs(KEEP, exist_ok=True)
for f in sorted(glob.glob(RES + '/font/*.ttf')):
    shutil.copy(f, KEEP + '/%s.ttf' % ('bold' if any(k in os.path.basename(f) for k in ('bold', 'black', 'medium')) else 'sans'))
if os.path.exists(RES + '/raw/splash_video.mp4'):
    shutil.copy(RES + '/raw/splash_video.mp4', KEEP)
for f in ('sans.ttf', 'bold.ttf', 'splash_video.mp4'):
    if not os.path.exists(KEEP + '/' + f):
        raise SystemExit('gen.py: %s/%s missing: restore src/main/res (font/, raw/) from git first' % (KEEP, f))
if os.path.isdir(RES):
    shutil.rmtree(RES)
os.makedirs(RES + '/layout')
all_layout_ids = set()


def leaf_height(tag):
    # A plain View has no content to wrap and a ViewPager does not measure its pages: with wrap_content both take all the
    # height their parent offers (hiding every later sibling of the generated one-column layouts and of lists), so a plain
    # View gets a line's height and a ViewPager a banner's.
    return {'View': '1dp', 'androidx.viewpager.widget.ViewPager': '160dp'}.get(tag, 'wrap_content')


def el(c, idn=None, tag=None, extra='', children=None, ind='    '):
    a = ''
    if idn:
        a += ' android:id="@+id/%s"' % idn
    a += ' android:layout_width="wrap_content" android:layout_height="%s"' % leaf_height(tag_of(c))
    if tag:
        a += ' android:tag="%s"' % tag
    a += extra
    if children:
        return '%s<%s%s>\n%s%s</%s>\n' % (ind, tag_of(c), a, ''.join(children), ind, tag_of(c))
    return '%s<%s%s/>\n' % (ind, tag_of(c), a)


# layouts read by ConstraintSet.clone(context, R.layout.x) must have a ConstraintLayout root
CLONED = set()
for _, _t in code_files():
    CLONED |= set(re.findall(r'\.clone\([^,;]+,\s*R\.layout\.(\w+)\)', _t))

# ids that fragments are added into (addFragment(R.id.x, ...), replace(R.id.x, ...)) must be view groups
CONTAINERS = set()
for _, _t in code_files():
    CONTAINERS |= set(re.findall(r'(?i)\b\w*(?:add|replace)\w*\(\s*(?:R|SdkR)\.id\.(\w+)', _t))

def params_cast(group):
    """ids of the bound views whose layout params the code casts to group.LayoutParams (they must sit in such a group)"""
    ids = set()
    for _, code in code_files('.java'):
        for fld in re.findall(r'\(' + group + r'\.LayoutParams\)\s*(?:\w+\.)*(\w+)\.getLayoutParams\(\)', code):
            ids |= set(re.findall(r'@BindView\((?:[\w.]*\.)?R\.id\.(\w+)\)\s*(?:[\w.<>]+\s+)+' + fld + r'\s*;', code))
    return ids


CONSTRAINED = params_cast('ConstraintLayout')   # sit in a ConstraintLayout
FRAMED = params_cast('FrameLayout')             # each sits in a FrameLayout of its own (polish.py)

# a list row's view whose layout params the code casts to RecyclerView.LayoutParams is the root of the row it inflates
ROOTED = {}
for _, code in code_files('.java'):
    for fld in re.findall(r'\(RecyclerView\.LayoutParams\)\s*(?:\w+\.)*(\w+)\.getLayoutParams\(\)', code):
        for lay in re.findall(r'inflate\(\s*R\.layout\.(\w+)', code):
            for idn in re.findall(r'@BindView\((?:[\w.]*\.)?R\.id\.(\w+)\)\s*(?:[\w.<>]+\s+)+' + fld + r'\s*;', code):
                if lay in layouts and idn in layouts[lay].views:
                    ROOTED[lay] = idn

# a layout with no views of its own whose inflated root the code walks by child index, casting each child
# (row = (T) inflater.inflate(R.layout.x, ...); (C) row.getChildAt(n) in the same method, and so on for a child held in a
# variable): those children, in index order
def index_tree(var, text, tree):
    for c in re.finditer(r'\((\w+)\)\s*(?:\(\(\w+\)\s*' + var + r'\)|' + var + r'|\(\((\w+)\)\s*' + var
                         + r'\.getChildAt\((\d+)\)\))\.getChildAt\((\d+)\)', text):
        level = tree
        if c.group(2):   # (C) ((P) var.getChildAt(n)).getChildAt(m)
            parent = tree.setdefault(int(c.group(3)), ([], {}))
            parent[0].append(c.group(2))
            level = parent[1]
        node = level.setdefault(int(c.group(4)), ([], {}))
        node[0].append(c.group(1))
        held = re.match(r'\s*;', text[c.end():]) and re.search(r'(\w+)\s*=\s*$', text[:c.start()])
        if held and held.group(1) != var:
            index_tree(held.group(1), text[c.end():], node[1])


def index_xml(tree, ind):
    # a group's children stack (a LinearLayout is a row unless told; polish.py gives a column's views its width)
    cls = [pick([norm(x) for x in tree.get(i, ([], {}))[0]]) for i in range(max(tree) + 1)]
    return [el(cls[i], ind=ind, extra=' android:orientation="vertical"' if 'LinearLayout' in chain(cls[i]) and tree[i][1] else '',
               children=index_xml(tree[i][1], ind + '    ') if i in tree and tree[i][1] else None)
            for i in range(max(tree) + 1)]


INDEXED = collections.defaultdict(dict)
for _, code in code_files('.java'):
    for m in re.finditer(r'(\w+)\s*=\s*(?:\([\w.]+\)\s*)?[\w.]*(?:\(\)\.)?inflate\(\s*R\.layout\.(\w+)', code):
        index_tree(m.group(1), code[m.end():code.find('\n    }', m.end())], INDEXED[m.group(2)])
# views that other methods than the inflating one read by child index: (layout, child index path, class).
# CustomizationCheckboxGroup's option row: its check box after the option's name (onProductRowClicked, setSelectionOfViews)
for lay, path, cls in [('layout_inner_checkbox_button', (0, 1, 0, 1), 'AppCompatCheckBox')]:
    level = INDEXED[lay]
    for i in path[:-1]:
        level = level.setdefault(i, ([], {}))[1]
    level.setdefault(path[-1], ([], {}))[0].append(cls)

# a list row whose holder casts its itemView ((LinearLayout) itemView) has that root (the adapter inflates the row and
# hands it to the holder: inflate(R.layout.x, ...); return new Holder(view, ...))
HOLDER_ROOT = {}
for _, code in code_files('.java'):
    for cls, cast in re.findall(r'class (\w+)[^{]*\{(?s:.*?)\(\((\w+)\)\s*itemView\)', code):
        HOLDER_ROOT[cls] = cast
ITEMVIEW_ROOT = {}
for _, code in code_files('.java'):
    for lay, holder in re.findall(r'inflate\(\s*R\.layout\.(\w+)[^;]*;\s*return new (\w+)\(', code):
        if holder in HOLDER_ROOT:
            ITEMVIEW_ROOT[lay] = HOLDER_ROOT[holder]

# AddToCartView's two states: a ConstraintSet cloned from each layout is applied to its container, so the container is
# the layouts' root and the state's views its direct children (polish.py: in a row, each after the one before; the views of
# the other state gone); the add state shows the add word
STATES = {'layout_add_to_cart_view': {'tv_title': '@string/add_to_cart'},
          'layout_quantity_view': {'iv_remove_quantity': None, 'tv_quantity': None, 'iv_add_quantity': None}}
ROOTED.update({n: 'container' for n in STATES})

exec(open('build/res/polish.py').read())
NO_COLUMN |= set(ITEMVIEW_ROOT) | set(STATES)   # the holder walks its row by child index; a state's views stay on its root
for name, lo in layouts.items():
    sp = BSPEC.get(name)
    rid = ROOTED.get(name) if not sp else None
    if rid:
        lo.root = pick([norm(x) for x in lo.views.pop(rid)])
        all_layout_ids.add(rid)
    if name in ITEMVIEW_ROOT:
        lo.root = ITEMVIEW_ROOT[name]
    if not lo.root and not (sp and sp.root) and CONSTRAINED & set(lo.views):
        lo.root = 'androidx.constraintlayout.widget.ConstraintLayout'
    if name in CLONED:
        lo.root = 'androidx.constraintlayout.widget.ConstraintLayout'
    if sp and sp.root:
        if lo.root and norm(lo.root) not in chain(norm(sp.root)):
            report['root conflict'].append('%s: %s/%s (binding wins)' % (name, lo.root, sp.root))
        lo.root = sp.root
    root = norm(lo.root) or 'LinearLayout'
    body = []
    rtag = None
    if sp:
        coord = 'CoordinatorLayout' in chain(root)
        body = [spec_xml(n, lo, '    ', coord) for n in order_nodes(sp.items, name)]
        cov = spec_ids(sp)
        for i in cov:
            lo.views.pop(i, None)
        lo.includes = [x for x in lo.includes if x[1] not in cov]
        if sp.root:
            rtag = tagq(sp.root)
        if not is_group(root) and body:
            root, rtag = 'LinearLayout', None
        if any('app:' in b for b in body):
            rtag = (rtag or tag_of(root)) + ' xmlns:app="http://schemas.android.com/apk/res-auto"'
    if INDEXED.get(name) and not (body or lo.views or lo.includes or lo.tagged) and is_group(root):
        body = index_xml(INDEXED[name], '    ')
    if root == 'View' and (lo.views or lo.includes or lo.tagged):
        root = 'LinearLayout'   # root read as a plain View (data-binding Impls) that holds views
    inner_by_parent = collections.defaultdict(list)
    for (inc, idn, par) in lo.includes:
        s = '<include layout="@layout/%s"%s/>\n' % (inc, ' android:id="@+id/%s"' % idn if idn else '')
        inner_by_parent[par].append(s)
        if idn:
            all_layout_ids.add(idn)
    # a RadioGroup only hears its own child buttons: the buttons that the code checks through their group go inside it
    groups = RADIO_GROUPS.get(name, {})
    inside = {b for bs in groups.values() for b in bs if b in lo.views}
    for idn, cs in lo.views.items():
        if idn in inside:
            continue
        c = pick([norm(x) for x in cs])
        if not any(norm(x) for x in cs) and re.search(r'^(fl|frame)_|container', idn, re.I):
            c = 'FrameLayout'
        if idn in CONTAINERS and not is_group(c):
            c = 'FrameLayout'   # fragments are added into it
        all_layout_ids.add(idn)
        kids = []
        for sub in lo.nested.get(idn, []):
            kids.append(el('View', sub, ind='        '))
            all_layout_ids.add(sub)
        above = None
        for sub in groups.get(idn, []):
            if sub in inside:
                # in a ConstraintLayout each sits below the one before (unconstrained, all would sit at its top)
                stack = ' xmlns:app="http://schemas.android.com/apk/res-auto" app:layout_constraintTop_to%s' % (
                    'BottomOf="@id/%s"' % above if above else 'TopOf="parent"') if 'ConstraintLayout' in chain(c) else ''
                kids.append(el(pick([norm(x) for x in lo.views[sub]]), sub, extra=stack, ind='        '))
                all_layout_ids.add(sub)
                above = sub
        if c in SCROLL and kids:
            kids = ['        <LinearLayout android:layout_width="wrap_content" android:layout_height="wrap_content" android:orientation="vertical">\n'] + ['    ' + k for k in kids] + ['        </LinearLayout>\n']
        if kids and not is_group(c):
            c = 'LinearLayout'
        extra = ' android:orientation="vertical"' if c == 'LinearLayout' else ''
        if (name, idn) in LAYOUT_MANAGER_ROW:
            extra += ' xmlns:app="http://schemas.android.com/apk/res-auto" app:layoutManager="androidx.recyclerview.widget.LinearLayoutManager" android:orientation="horizontal"'
        body.append(el(c, idn, extra=extra, children=kids))
    for (c, tg, k) in lo.tagged:
        kids = ['        ' + s for s in inner_by_parent.pop(k, [])]
        c = norm(c) or 'View'
        if kids and not is_group(c):
            c = 'LinearLayout'
        body.append(el(c, tag=tg, children=kids))
    for par, ss in inner_by_parent.items():
        body.extend('    ' + s for s in ss)
    # Roots wrap their content: a list row whose root matched its parent took the whole list height (a RecyclerView
    # lays out even a GONE row with its measured height), leaving the rows after it unbound.
    rattr = ' android:layout_width="match_parent" android:layout_height="wrap_content"'
    if name in SHARED_ROW:
        rattr = ' android:layout_width="0dp" android:layout_weight="1" android:layout_height="wrap_content"'
    if lo.roottag:
        rattr += ' android:tag="%s"' % lo.roottag
    if rid:
        rattr = ' android:id="@+id/%s"' % rid + rattr
    if not is_group(root):
        if len(body) > 1 or lo.includes:
            report['leaf root with children (dropped)'].append('%s: %s' % (name, root))
        idn = next(iter(lo.views), None)
        if lo.views:
            report['ids in leaf-root layout'].append('%s: %s' % (name, list(lo.views)))
        xml = '<%s %s%s%s/>\n' % (rtag or tag_of(root), A, ' android:id="@+id/%s"' % idn if idn else '', rattr)
    else:
        if root in SCROLL and len(body) > 0:
            body = ['    <LinearLayout android:layout_width="match_parent" android:layout_height="wrap_content" android:orientation="vertical">\n'] + ['    ' + b for b in body] + ['    </LinearLayout>\n']
        if root == 'LinearLayout' or chain(root)[1:2] == ['LinearLayout'] and root in ('RadioGroup',):
            rattr += ' android:orientation="vertical"'
        rt = rtag or tag_of(root)
        xml = ('<%s %s%s>\n%s</%s>\n' % (rt, A, rattr, ''.join(body), rt.split()[0])) if body else '<%s %s%s/>\n' % (rt, A, rattr)
    open('%s/layout/%s.xml' % (RES, name), 'w').write(polish(name, xml, lo))

json.dump(dict(report), open('target/res-gen/report.json', 'w'), indent=1)
print('layouts', len(layouts), 'ids in layouts', len(all_layout_ids))
exec(open('build/res/genvalues.py').read())
