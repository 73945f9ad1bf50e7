# exec'd by gen.py: values, drawables, fonts, raw, anim, mipmap, public ids
vals = collections.defaultdict(dict)   # type -> name -> hint
for line in open(SCAN + '/values.tsv'):
    if line.startswith('#'):
        continue
    t, n, rp, uses, ex, hint = (line.rstrip('\n').split('\t') + [''] * 6)[:6]
    if rp == 'android' or t.startswith('holder:'):
        continue
    vals[t][n] = hint
for r in refs:
    if r['rpkg'] != 'android' and r['type'] not in ('id', 'layout'):
        vals[r['type']].setdefault(r['name'], '')

def esc(s):
    return s.replace('\\', '\\\\').replace("'", "\\'").replace('"', '\\"').replace('@', '\\@').replace('?', '\\?')

def words(n):
    w = re.sub(r'([a-z])([A-Z])', r'\1 \2', n).replace('_', ' ').strip()
    w = re.sub(r'\s+', ' ', w)
    return (w[:1].upper() + w[1:]) if w else n

def nargs(hint):
    ns = [int(x) for x in re.findall(r'(?:fmt args=|,)(\d+)', hint)] + [int(x) for x in re.findall(r'q\+(\d+)', hint)]
    return max(ns) if ns else 0

os.makedirs(RES + '/values')
out = ['<resources>\n', '    <string name="app_name">Fastfood</string>\n']
# build/res/strings.tsv: texts callers asked for, and library-read placeholders (Firebase google-services values)
STEXT = {}
for line in open('build/res/strings.tsv'):
    if line.strip() and not line.startswith('#'):
        n, t, note = (line.rstrip('\n').split('\t') + ['', ''])[:3]
        STEXT[n] = (t, note.startswith('fixed'), note)
        if note.startswith('fixed'):
            vals['string'].setdefault(n, '')
for n in sorted(vals['string']):
    if n == 'app_name':
        continue
    k = nargs(vals['string'][n])
    txt = esc(words(n)) + ''.join(' %%%d$s' % (i + 1) for i in range(k))
    fixed = False
    if n in STEXT:
        txt, fixed = esc(STEXT[n][0]).replace('\\@', '@'), STEXT[n][1]
        if fixed:
            out.append('    <!-- %s -->\n' % STEXT[n][2][len('fixed; '):].replace('--', '-'))
    out.append('    <string name="%s"%s>%s</string>\n' % (n, ' translatable="false"' if fixed else '', txt))
for n in sorted(vals['plurals']):
    k = max(1, nargs(vals['plurals'][n]))
    a = ' '.join('%%%d$s' % (i + 1) for i in range(k))
    w = esc(words(n).lower())
    # a strings.tsv row "plurals/NAME" gives both items' texts as one|other
    one, other = esc(STEXT['plurals/' + n][0]).split('|') if 'plurals/' + n in STEXT else ('%s %s' % (a, w), '%s %ss' % (a, w))
    out.append('    <plurals name="%s"><item quantity="one">%s</item><item quantity="other">%s</item></plurals>\n' % (n, one, other))
# side menu labels: the adapter and fragment compare labels with these strings
MENU = ['my_profile', 'my_orders', 'text_favorite_orders', 'explore_menu', 'offers_menu', 'feedback_menu', 'faq_s',
        'terms_of_use_menu', 'privacy_policy_menu']
ARR = {'menuOptions': MENU, 'menuOptions1': MENU[:6] + ['lucky_menu'] + MENU[6:],
       'loginMenuOptions1': ['my_profile', 'hardees_rewards'] + MENU[1:],
       'loginMenuOptions2': ['my_profile', 'hardees_rewards'] + MENU[1:6] + ['lucky_menu'] + MENU[6:]}
for n in sorted(vals['array']):
    items = ARR.get(n, ['one', 'two', 'three'])
    out.append('    <string-array name="%s">%s</string-array>\n' % (n, ''.join('<item>@string/%s</item>' % i if i in vals['string'] else '<item>%s</item>' % i for i in items)))
out.append('</resources>\n')
open(RES + '/values/strings.xml', 'w').write(''.join(out))

dr = set(vals['drawable']) | {n for t, n, v in PIN_OTHER if t == 'drawable'}
def dcolor(n):
    v = next((c for k, c in PAL if k in n.lower()), None)
    if 'disable' in n or 'deselect' in n or 'unselect' in n or 'uncheck' in n or 'inactive' in n.lower():
        v = '#BDBDBD'
    if v is None and re.search(r'bg|back|shape|btn|button|rect|corner|field|card|tab|header|placeholder|overlay', n):
        v = '#%06X' % (zlib.crc32(n.encode()) & 0x3F3F3F | 0xC0C0C0)   # light: text shows on it
    return v or '#%06X' % (zlib.crc32(n.encode()) & 0x7F7F7F | 0x404040)
# ---------------------------------------------------------------- colours
PAL = [('transparent', '#00000000'), ('overlay', '#80000000'), ('opacity', '#1F2E7D32'), ('white', '#FFFFFF'), ('black', '#212121'),
       ('error', '#D32F2F'), ('red', '#D32F2F'), ('green', '#2E7D32'), ('yellow', '#F9A825'), ('orange', '#EF6C00'),
       ('blue', '#1565C0'), ('gray', '#9E9E9E'), ('grey', '#9E9E9E'), ('disable', '#BDBDBD'), ('deactive', '#BDBDBD'),
       ('unselected', '#9E9E9E'), ('primary', '#C62828'), ('discount', '#2E7D32'), ('price', '#212121'),
       ('background', '#F5F5F5'), ('_bg', '#F5F5F5'), ('fill', '#332E7D32'), ('stroke', '#2E7D32'), ('line', '#E0E0E0'),
       ('hint', '#9E9E9E'), ('text', '#424242'), ('title', '#212121'), ('heading', '#212121')]
out = ['<resources>\n']
os.makedirs(RES + '/color')
for n in sorted(vals['color']):
    if re.match(r'^[a-z0-9_]+$', n) and 'select' in n and 'unselect' not in n:
        on, off = ('#FFFFFF', '#212121') if 'text' in n.lower() else ('#C62828', '#E0E0E0')
        open('%s/color/%s.xml' % (RES, n), 'w').write(
            '<selector %s>\n    <item android:state_selected="true" android:color="%s"/>\n    <item android:state_checked="true" android:color="%s"/>\n'
            '    <item android:color="%s"/>\n</selector>\n' % (A, on, on, off))
        continue
    m = re.search(r'(?:^|_)([0-9A-Fa-f]{8}|[0-9A-Fa-f]{6})(?:_|$)', n)
    if m:
        v = '#' + m.group(1).upper()
        if 'opacity' in n and len(m.group(1)) == 6:
            v = '#1F' + m.group(1).upper()
    else:
        v = next((c for k, c in PAL if k in n.lower()), '#616161')
    out.append('    <color name="%s">%s</color>\n' % (n, v))
out.append('</resources>\n')
open(RES + '/values/colors.xml', 'w').write(''.join(out))

# ---------------------------------------------------------------- dimens, integers
DIM = {'track_order_status_disabled_text_size': '14sp', 'track_order_status_enabled_text_size': '16sp',
       'hero_banner_radius': '12dp', 'hero_banner_height': '180dp', 'viewpager_recycler_item_next': '48dp',
       'viewpager_recycler_item_next_arebic': '48dp', 'address_menu_width': '160dp', 'address_menu_side_margin': '16dp',
       'bottom_offset_dp': '80dp', 'tracking_error_margin_none': '0dp', 'tracking_error_margin_small': '8dp',
       'tracking_error_margin_large': '24dp'}
INTS = {'maximum_name_chars': 50, 'maximum_order_no_chars': 10}
out = ['<resources>\n']
for n in sorted(set(vals['dimen']) | {'hero_banner_height'}):
    m = re.match(r'^_?(\d+)(dp|sp)$', n) or re.match(r'^(?:_)?(dp|sp)_(\d+)$', n)
    if m:
        g = m.groups()
        v = (g[0] + g[1]) if g[0].isdigit() else (g[1] + g[0])
    else:
        v = DIM.get(n, '16dp')
    out.append('    <dimen name="%s">%s</dimen>\n' % (n, v))
for n in sorted(vals['integer']):
    out.append('    <integer name="%s">%d</integer>\n' % (n, INTS.get(n, 1)))
# ---------------------------------------------------------------- styles
SHEET = 'Theme.MaterialComponents.Light.BottomSheetDialog'
TA = 'TextAppearance.AppCompat'
STY = {'BottomSheetDialog': (SHEET, {}), 'BottomSheetDialogStyle': (SHEET, {}),
       'BottomSheetDialogWithAdjustSize': (SHEET, {'android:windowSoftInputMode': 'adjustResize'}),
       'CustomDialog': (SHEET, {'android:windowIsFloating': 'false'}),
       'MyAlertDialogTheme': (None, {'android:windowEnterAnimation': '@anim/enter_animation', 'android:windowExitAnimation': '@anim/exit_animation'}),
       'boldText': (TA, {'android:textStyle': 'bold'}), 'normalText': (TA, {'android:textStyle': 'normal'}),
       'TextSemiBold': (TA, {'android:textStyle': 'bold'}), 'TextMediumNormal': (TA, {'android:textStyle': 'normal'}),
       'titleTextStyle': (TA, {'android:textStyle': 'bold', 'android:textSize': '18sp'}),
       'QrPermissionTitle': (TA, {'android:textStyle': 'bold', 'android:textSize': '18sp'}),
       'BottomsheetDialogDismiss': (TA, {'android:textColor': '@color/primary_color'}),
       'QrPermissionButtonText': (TA, {'android:textColor': '#FFFFFF', 'android:textStyle': 'bold'}),
       'confirmChangeCountryBtmsheetBtnStyle': (TA, {'android:textColor': '#FFFFFF', 'android:textStyle': 'bold'})}
out.append('    <style name="AppTheme" parent="Theme.MaterialComponents.Light.NoActionBar">\n'
           '        <item name="colorPrimary">@color/colorPrimary</item>\n        <item name="colorAccent">@color/colorPrimary</item>\n    </style>\n')
for n in sorted(vals['style']):
    if n == 'AppTheme':
        continue
    par, items = STY.get(n, (TA, {}))
    out.append('    <style name="%s"%s>%s</style>\n' % (n, ' parent="%s"' % par if par else '',
               ''.join('<item name="%s">%s</item>' % kv for kv in items.items())))
# styleables read by index: attrs named so that their order (aapt sorts them by id) is the index order the code reads
STYLEABLE = {'KFCAutoCompleteView': [('keepEnabled', 'boolean'), ('placeholder', 'string'), ('hintColor', 'color'),
             ('showFlag', 'boolean'), ('filterEnabled', 'boolean'), ('textColor', 'color'), ('textSize', 'dimension'),
             ('actionText', 'string')]}
for n, attrs in sorted(STYLEABLE.items()):
    out.append('    <declare-styleable name="%s">%s</declare-styleable>\n' % (n, ''.join(
        '<attr name="acv_%d_%s" format="%s"/>' % (i, a, f) for i, (a, f) in enumerate(attrs))))
for n, f in sorted(LAYOUT_ALIAS.items()):
    out.append('    <item type="layout" name="%s">@layout/%s</item>\n' % (n, f))
for n in sorted(dr):
    if not re.match(r'^[a-z0-9_]+$', n):
        out.append('    <drawable name="%s">%s</drawable>\n' % (n, dcolor(n)))
out.append('</resources>\n')
open(RES + '/values/values.xml', 'w').write(''.join(out))

# ---------------------------------------------------------------- ids, public
layout_ids = set(all_layout_ids)
out = ['<resources>\n']
for n in sorted((loose_ids | set(PIN_ID)) - layout_ids):
    out.append('    <item type="id" name="%s"/>\n' % n)
out.append('</resources>\n')
open(RES + '/values/ids.xml', 'w').write(''.join(out))
out = ['<resources>\n']
for n, v in sorted(PIN_ID.items(), key=lambda x: x[1]):
    out.append('    <public type="id" name="%s" id="%s"/>\n' % (n, v))
for t, n, v in PIN_OTHER:
    out.append('    <public type="%s" name="%s" id="%s"/>\n' % (t, n, v))
out.append('</resources>\n')
open(RES + '/values/public.xml', 'w').write(''.join(out))

# ---------------------------------------------------------------- drawables / mipmap
def png(path, rgba):
    w = h = 24
    raw = b''.join(b'\x00' + bytes(rgba) * w for _ in range(h))
    def chunk(t, d):
        c = struct.pack('>I', len(d)) + t + d
        return c + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    open(path, 'wb').write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0))
                           + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b''))

os.makedirs(RES + '/drawable')
for n in sorted(dr):
    if not re.match(r'^[a-z0-9_]+$', n):
        continue
    c = dcolor(n)
    if 'selector' in n or n in ('select_background', 'tab_selected_stroke'):
        open('%s/drawable/%s.xml' % (RES, n), 'w').write(
            '<selector %s>\n    <item android:state_selected="true"><shape><solid android:color="#C62828"/></shape></item>\n'
            '    <item android:state_checked="true"><shape><solid android:color="#C62828"/></shape></item>\n'
            '    <item><shape><solid android:color="#E0E0E0"/></shape></item>\n</selector>\n' % A)
    elif glob.glob('target/aar/*/res/drawable*/%s.xml' % n):
        # a library's drawable of that name is overridden by one of the same kind
        open('%s/drawable/%s.xml' % (RES, n), 'w').write(
            '<shape %s>\n    <solid android:color="%s"/>\n    <size android:width="24dp" android:height="24dp"/>\n</shape>\n' % (A, c))
    else:
        # missing art: a small image file of one solid colour (#AARRGGBB or #RRGGBB)
        png('%s/drawable/%s.png' % (RES, n), bytes.fromhex(c[-6:] + (c[1:3] if len(c) == 9 else 'FF')))
# the background of the controls that polish.py makes of clicked plain views: light colours under dark text, one a state
open('%s/drawable/gen_control.xml' % RES, 'w').write(
    '<selector %s>\n    <item android:state_enabled="false"><shape><solid android:color="#EEEEEE"/></shape></item>\n'
    '    <item android:state_pressed="true"><shape><solid android:color="#90CAF9"/></shape></item>\n'
    '    <item android:state_selected="true"><shape><solid android:color="#FFCC80"/></shape></item>\n'
    '    <item android:state_activated="true"><shape><solid android:color="#FFCC80"/></shape></item>\n'
    '    <item><shape><solid android:color="#CFD8DC"/></shape></item>\n</selector>\n' % A)
for n in sorted(vals['mipmap']) + ['ic_launcher']:
    os.makedirs(RES + '/mipmap', exist_ok=True)
    open('%s/mipmap/%s.xml' % (RES, n), 'w').write('<shape %s android:shape="oval">\n    <solid android:color="#C62828"/>\n    <size android:width="48dp" android:height="48dp"/>\n</shape>\n' % A)

# ---------------------------------------------------------------- fonts, raw, anim
os.makedirs(RES + '/font')
for n in sorted(vals['font']):
    bold = any(k in n for k in ('bold', 'black', 'medium'))
    shutil.copy(KEEP + '/%s.ttf' % ('bold' if bold else 'sans'), '%s/font/%s.ttf' % (RES, n))
os.makedirs(RES + '/raw')
for n in sorted(vals['raw']):
    open('%s/raw/%s.json' % (RES, n), 'w').write('[]\n')
shutil.copy(KEEP + '/splash_video.mp4', RES + '/raw/splash_video.mp4')
os.makedirs(RES + '/anim')
for n in sorted(vals['anim']):
    f, t = ('0', '1') if 'enter' in n else ('1', '0')
    open('%s/anim/%s.xml' % (RES, n), 'w').write('<alpha %s android:fromAlpha="%s" android:toAlpha="%s" android:duration="200"/>\n' % (A, f, t))
print('values', {k: len(v) for k, v in vals.items()})
