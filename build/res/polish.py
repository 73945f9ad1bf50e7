# exec'd by gen.py: makes each generated layout one a person can use, keeping ids, view types and order.
# - a layout whose root is a plain layout (not a list, pager, coordinator, radio group or custom view) holds its views in
#   one scrolling column (NestedScrollView > vertical LinearLayout); views the code needs as the root's direct children
#   (ConstraintLayout params, data-binding root includes, rows the code walks by child index) stay where they are;
# - images (missing art) get a small fixed size; text fields the column's width;
# - buttons and the views the code clicks get a word where the layout has none (the string the code sets on them, else
#   words from the id) and a touchable height of 48dp; a clicked plain View becomes a TextView that shows its word;
# - text fields that the code reads get a hint where the layout has none (the same words; not the one-digit boxes of a code); the iOS switch keeps its own size.
# What the code clicks and reads: clicks.py (verify.py checks these rules with it).
import xml.etree.ElementTree as ET

NS = 'http://schemas.android.com/apk/res/android'
AN = '{%s}' % NS
APP = '{http://schemas.android.com/apk/res-auto}'
ET.register_namespace('android', NS)
ET.register_namespace('app', 'http://schemas.android.com/apk/res-auto')
WRAP = {'LinearLayout', 'FrameLayout', 'RelativeLayout', 'ConstraintLayout', 'CardView', 'MaterialCardView', 'LinearLayoutCompat'}
COLUMN = 'androidx.core.widget.NestedScrollView'


exec(open('build/res/clicks.py').read())   # CLICK_IDS, CLICK_NAMES, ID_NAMES, TEXT_BY_NAME, names_of, clicked, read, hinted

# layouts whose inflated root the code walks by child index (getChildAt, children) keep their shape, as does the rider
# notification (RemoteViews inflate framework widgets only)
NO_COLUMN = {'rider_tracking_notification'}
for _, _t in code_files():
    for _m in re.finditer(r'(\w+)\s*(?::\s*[\w.<>?]+\s*)?=\s*(?:\([\w.]+\)\s*)?[^;\n]*?inflate\(\s*R\.layout\.(\w+)', _t):
        if re.search(r'\b' + _m.group(1) + r'\s*[?!]*\.\s*(?:getChildAt|children|childCount|getChildCount)\b', _t):
            NO_COLUMN.add(_m.group(2))


# string names (genvalues.py writes them after the layouts): the scanner's, the code's R.string refs, strings.tsv
STRINGS = {l.split('\t')[1] for l in open(SCAN + '/values.tsv') if l.startswith('string\t')}
FORMATS = {l.split('\t')[1] for l in open(SCAN + '/values.tsv') if l.startswith('string\t') and re.search(r'args=[1-9]|q\+|\d\(', l)}
STRINGS |= {r['name'] for r in refs if r['type'] == 'string' and r['rpkg'] != 'android'}
STRINGS |= {l.split('\t')[0] for l in open('build/res/strings.tsv') if l.strip() and not l.startswith('#')}


PRE = {'tv', 'bt', 'btn', 'iv', 'll', 'rl', 'cl', 'fl', 'lt', 'img', 'ib', 'fab', 'fb', 'cv', 'cb', 'rb', 'et', 'sw', 'txt',
       'lay', 'lyt', 'mcv', 'chk', 'tl', 'til', 'rv', 'lbl', 'frame', 'cons', 'rel', 'lin', 'ic', 'ivc', 'mb', 'checkbox', 'layout', 'item', 'row'}
WORDS = {'item', 'layout', 'row', 'checkbox', 'frame'}   # prefixes that are words
SUF = {'button', 'btn', 'view', 'layout', 'container', 'tv', 'iv', 'text', 'txt', 'img', 'image', 'icon', 'ic', 'bt', 'lay'}


def word(idn):
    """The string the code sets on the view (as a resource reference), else words from its id."""
    parts = [p for p in snake(idn).split('_') if p]
    core = parts[:]
    while core and core[0] in PRE:
        core.pop(0)
    while core and core[-1] in SUF:
        core.pop()
    # an id of such words only (iv_image, item_layout): its first real word
    parts = core or [next((p for p in parts if p not in PRE or p in WORDS), idn)]
    for n in sorted(names_of(idn)):
        # a text set on a view of that name (names repeat across screens: only one that shares a word with the id)
        if n in TEXT_BY_NAME and TEXT_BY_NAME[n] in STRINGS - FORMATS and set(parts) & set(TEXT_BY_NAME[n].split('_')):
            return '@string/' + TEXT_BY_NAME[n]
    if '_'.join(parts) in STRINGS - FORMATS:
        return '@string/' + '_'.join(parts)
    w = ' '.join(parts)
    return w[:1].upper() + w[1:]


def _short(tag):
    return tag.split('.')[-1]


_LAYOUT = ['']


def polish_view(e, across, root=False):
    if e.tag in ('include', 'merge', 'requestFocus'):
        return
    idn = (e.get(AN + 'id') or '').split('/')[-1]
    c = _short(e.tag)
    ch = chain(c)
    group = is_group(c)
    if c == 'SwitchView':
        # the iOS switch has a size of its own (its height follows its width)
        e.set(AN + 'layout_width', 'wrap_content')
        e.set(AN + 'layout_height', 'wrap_content')
        return
    if across and e.get(AN + 'layout_width') == 'wrap_content':
        e.set(AN + 'layout_width', 'match_parent')
    click = clicked(idn)
    if root and ('ImageView' in ch or c == 'View'):
        return   # a layout's root keeps its size and type
    if 'ImageView' in ch and not group:
        e.set(AN + 'layout_width', '48dp')
        e.set(AN + 'layout_height', '48dp')
        if click:
            e.set(AN + 'contentDescription', word(idn))
        return
    if c == 'View' and click:
        e.tag, c, ch = 'TextView', 'TextView', chain('TextView')
        e.set(AN + 'layout_height', 'wrap_content')
        e.set(AN + 'gravity', 'center_vertical')
        e.set(AN + 'background', '@drawable/gen_control')
    if 'EditText' in ch or c == 'TextInputLayout':
        e.set(AN + 'layout_width', 'match_parent')
        if 'EditText' in ch:
            if (click or hinted(idn)) and AN + 'hint' not in e.attrib:
                e.set(AN + 'hint', word(idn))
            if click:
                e.set(AN + 'minHeight', '48dp')
            return
    if 'TextView' in ch and ('Button' in ch or click):
        if AN + 'text' not in e.attrib:
            e.set(AN + 'text', word(idn or _LAYOUT[0]))
        e.set(AN + 'minHeight', '48dp')
        return
    if click:
        e.set(AN + 'contentDescription', word(idn))
        e.set(AN + 'minHeight', '48dp')
        if group and c in WRAP and not len(e) and idn not in CONTAINERS:
            # an empty clicked container shows its word (the code adds its content after it, if any)
            e.set(AN + 'background', '@drawable/gen_control')
            ET.SubElement(e, 'TextView', {AN + 'layout_width': 'wrap_content', AN + 'layout_height': 'wrap_content',
                                          AN + 'minHeight': '48dp', AN + 'gravity': 'center_vertical', AN + 'text': word(idn)})
        if e.get(AN + 'layout_height') == '1dp':
            e.set(AN + 'layout_height', '48dp')
        if not root:
            e.set(AN + 'layout_width', 'match_parent')


def polish(name, xml, lo):
    _LAYOUT[0] = name
    root = ET.fromstring(xml)
    polish_view(root, False, True)
    for p in root.iter():
        # views of a column take its width (not those of a row)
        across = _short(p.tag) not in ('RecyclerView', 'TabLayout', 'ChipGroup', 'FlexboxLayout') and p.get(AN + 'orientation') != 'horizontal'
        for e in p:
            polish_view(e, across)
    for k in root if name in STATES else ():
        idn = (k.get(AN + 'id') or '').split('/')[-1]
        if idn not in STATES[name]:
            k.set(AN + 'visibility', 'gone')
            continue
        if k.get(AN + 'layout_width') == 'match_parent':
            k.set(AN + 'layout_width', 'wrap_content')
        before = list(STATES[name])[:list(STATES[name]).index(idn)]
        k.set(APP + ('layout_constraintStart_toEndOf' if before else 'layout_constraintStart_toStartOf'),
              '@id/' + before[-1] if before else 'parent')
        if STATES[name][idn]:
            k.set(AN + 'text', STATES[name][idn])
    if len(root) and _short(root.tag) in WRAP and name not in NO_COLUMN:
        stay = [k for k in root if (lo.roottag and k.tag == 'include')
                or _short(root.tag) == 'ConstraintLayout' and (k.get(AN + 'id') or '').split('/')[-1] in CONSTRAINED]
        move = [k for k in root if k not in stay]
        if move:
            for k in list(root):
                root.remove(k)
            # (an id: ConstraintSet.clone wants one on every child of a ConstraintLayout)
            col = ET.SubElement(root, COLUMN, {AN + 'id': '@+id/gen_column', AN + 'layout_width': 'match_parent',
                                               AN + 'layout_height': 'wrap_content'})
            lin = ET.SubElement(col, 'LinearLayout', {AN + 'layout_width': 'match_parent', AN + 'layout_height': 'wrap_content',
                                                       AN + 'orientation': 'vertical'})
            lin.extend(move)
            if _short(root.tag) == 'ConstraintLayout' and stay:
                # views that need ConstraintLayout params sit above the column, each below the one before
                root.remove(col)
                above = None
                for k in stay:
                    k.set(APP + ('layout_constraintTop_toBottomOf' if above else 'layout_constraintTop_toTopOf'), above or 'parent')
                    above = '@id/' + k.get(AN + 'id').split('/')[-1]
                col.set(APP + 'layout_constraintTop_toBottomOf', above)
                stay.append(col)
            root.extend(stay)
    # views that need FrameLayout params sit each in a FrameLayout of their own
    for p in list(root.iter()):
        for i, k in enumerate(list(p)):
            if (k.get(AN + 'id') or '').split('/')[-1] in FRAMED and _short(p.tag) != 'FrameLayout':
                frame = ET.Element('FrameLayout', {AN + 'layout_width': 'match_parent', AN + 'layout_height': 'wrap_content'})
                p.remove(k)
                frame.append(k)
                p.insert(i, frame)
    ET.indent(root, '    ')
    return ET.tostring(root, encoding='unicode') + '\n'
