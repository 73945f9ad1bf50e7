#!/usr/bin/env python3
"""Resource-reference scanner for the source tree (read-only). Writes TSVs to the parent dir."""
import os, re, sys, collections, json

SRC = 'src/main/java'
OUT = 'target/res-gen/scan'

PKG_SHORT = {
    'com.qtr.hardeesburger.fastfood': 'app',
    'com.pelrolia.sdk': 'sdk',
    'com.app.ridertrackinglibrary': 'rider',
    't.tc.mtm.app.core.dialogs': 'core',
    'com.clevertap.android.pushsdk': 'ctpush',
    't.tc.mtm.slky.cegcp.dialogs': 'dlg',
    'butterknife': 'bknife',
    'android': 'android',
}
PATH_SHORT = [
    ('t/tc/mtm/slky/cegcp/dialogs/', 'dlg/'),
    ('com/sydevan/me/', 'sm/'),
    ('com/pelrolia/sdk/', 'psdk/'),
    ('com/app/ridertrackinglibrary/', 'rider/'),
    ('com/torlevex/', 'tx/'),
]


def short_path(rel):
    rel = re.sub(r'\.(java|kt)$', '', rel)
    for a, b in PATH_SHORT:
        if rel.startswith(a):
            return b + rel[len(a):]
    return rel


def pk(p):
    return PKG_SHORT.get(p, p)


# ---------------------------------------------------------------- lexing
def blank(text, kotlin):
    """Return (code, codestr): code has comments and string contents blanked; codestr keeps strings."""
    out = list(text)
    outs = list(text)
    i, n = 0, len(text)
    while i < n:
        c = text[i]
        if c == '/' and i + 1 < n and text[i + 1] == '/':
            j = text.find('\n', i)
            j = n if j < 0 else j
            for k in range(i, j):
                out[k] = ' '; outs[k] = ' '
            i = j
        elif c == '/' and i + 1 < n and text[i + 1] == '*':
            j = text.find('*/', i + 2)
            j = n if j < 0 else j + 2
            for k in range(i, j):
                if text[k] != '\n':
                    out[k] = ' '; outs[k] = ' '
            i = j
        elif kotlin and text.startswith('"""', i):
            j = text.find('"""', i + 3)
            j = n if j < 0 else j + 3
            for k in range(i + 3, j - 3):
                if text[k] != '\n':
                    out[k] = ' '
            i = j
        elif c == '"':
            j = i + 1
            while j < n and text[j] != '"' and text[j] != '\n':
                if text[j] == '\\':
                    j += 1
                j += 1
            for k in range(i + 1, min(j, n)):
                out[k] = ' '
            i = j + 1
        elif c == "'":
            j = i + 1
            while j < n and text[j] != "'" and text[j] != '\n' and j - i < 12:
                if text[j] == '\\':
                    j += 1
                j += 1
            if j < n and text[j] == "'":
                for k in range(i + 1, j):
                    out[k] = ' '
                i = j + 1
            else:
                i += 1
        else:
            i += 1
    return ''.join(out), ''.join(outs)


DECL_RE = re.compile(r'\b(?:(?:enum|annotation|data|sealed|inner|abstract|open|private|public|internal|static|final|protected)\s+)*'
                     r'(class|interface|object)\s+([A-Za-z_]\w*)')


def class_scopes(code, default):
    """List of (start, end, qualified name, super-text)."""
    # brace match
    match = {}
    stack = []
    for i, ch in enumerate(code):
        if ch == '{':
            stack.append(i)
        elif ch == '}':
            if stack:
                match[stack.pop()] = i
    scopes = []
    for m in DECL_RE.finditer(code):
        kw, name = m.group(1), m.group(2)
        if name in ('of',):
            continue
        # find body '{' at paren depth 0
        j = m.end()
        depth = 0
        body = None
        n = len(code)
        limit = min(n, j + 3000)
        while j < limit:
            ch = code[j]
            if ch in '(<[':
                depth += 1
            elif ch in ')>]':
                depth -= 1
            elif ch == '{' and depth <= 0:
                body = j
                break
            elif depth <= 0 and ch in ';=':
                break
            elif depth <= 0 and DECL_RE.match(code, j) and j > m.end() + 1 and re.match(r'\b(class|interface|object)\b', code[j:j+10]):
                break
            elif depth <= 0 and re.match(r'\s(fun|val|var|@\w+)\s', code[j:j+8]) and code[max(0,j-1)] == '\n' or (depth <= 0 and code.startswith('\nfun ', j)):
                break
            j += 1
        sup = code[m.end():body if body else m.end()]
        if body is not None and body in match:
            scopes.append([body, match[body], name, sup])
        else:
            scopes.append([m.start(), m.end(), name, sup])
    scopes.sort()
    # qualified names
    res = []
    for s in scopes:
        outer = [t for t in res if t[0] < s[0] and s[1] <= t[1] and t is not s]
        q = '.'.join([t[2] for t in outer] + [s[2]]) if outer else s[2]
        res.append([s[0], s[1], s[2], s[3], q])
    return res


def scope_at(scopes, pos):
    best = None
    for s in scopes:
        if s[0] <= pos <= s[1]:
            if best is None or s[0] >= best[0]:
                best = s
    return best


# ---------------------------------------------------------------- load
files = []
for root, _, names in os.walk(SRC):
    for nm in names:
        if nm.endswith(('.java', '.kt')):
            files.append(os.path.join(root, nm))
files.sort()

F = {}
for path in files:
    rel = os.path.relpath(path, SRC)
    text = open(path, encoding='utf-8', errors='replace').read()
    kotlin = path.endswith('.kt')
    code, codestr = blank(text, kotlin)
    m = re.search(r'^\s*package\s+([\w.]+)', code, re.M)
    pkg = m.group(1) if m else ''
    rimport = None
    aliases = {}
    for im in re.finditer(r'^\s*import\s+([\w.]+)\.R(?:\s+as\s+(\w+))?\s*;?\s*$', code, re.M):
        if im.group(2):
            aliases[im.group(2)] = im.group(1)
        else:
            rimport = im.group(1)
    imports = {}
    for im in re.finditer(r'^\s*import\s+([\w.]+)\.([A-Z]\w*)\s*;?\s*$', code, re.M):
        imports[im.group(2)] = im.group(1) + '.' + im.group(2)
    base = os.path.basename(rel).rsplit('.', 1)[0]
    F[rel] = dict(rel=rel, text=text, code=code, codestr=codestr, kotlin=kotlin, pkg=pkg,
                  rimport=rimport, aliases=aliases, imports=imports, short=short_path(rel),
                  scopes=class_scopes(code, base), base=base)

RREF = re.compile(r'(?<![\w.])((?:[A-Za-z_]\w*\.)*?)(R|SdkR)\.(id|layout|string|color|dimen|style|array|integer|plurals|bool|attr|styleable|font|anim|animator|raw|menu|xml|mipmap|drawable|transition|navigation|interpolator)\.([A-Za-z_]\w*)')


def resolve_r(f, qual, rname):
    if rname != 'R':
        return f['aliases'].get(rname, '?' + rname)
    if qual:
        return qual.rstrip('.')
    if f['rimport']:
        return f['rimport']
    return f['pkg']


def user_of(f, pos):
    s = scope_at(f['scopes'], pos)
    if s is None:
        return f['short'], None
    q = s[4]
    # drop top-level name when it equals file base
    parts = q.split('.')
    if parts[0] == f['base'].split('.')[0]:
        parts = parts[1:]
    return (f['short'] + ('$' + '.'.join(parts) if parts else '')), s


refs = []  # (rel, pos, type, name, rpkg)
for rel, f in F.items():
    for m in RREF.finditer(f['code']):
        qual, rname, typ, name = m.groups()
        rp = resolve_r(f, qual, rname)
        refs.append(dict(rel=rel, pos=m.start(), end=m.end(), type=typ, name=name, rpkg=rp))


# Kotlin string templates ${...} are blanked with the string: scan them in the raw text
for rel, f in F.items():
    if not f['kotlin']:
        continue
    seen = set(r['pos'] for r in refs if r['rel'] == rel)
    for tm in re.finditer(r'\$\{([^{}"]*(?:\([^()]*\))?[^{}"]*)\}', f['text']):
        for m in RREF.finditer(f['text'], tm.start(1), tm.end(1)):
            if m.start() in seen:
                continue
            qual, rname, typ, name = m.groups()
            refs.append(dict(rel=rel, pos=m.start(), end=m.end(), type=typ, name=name, rpkg=resolve_r(f, qual, rname)))

# import aliases of R nested classes: import pkg.R.layout as LayoutIds ... LayoutIds.name
for rel, f in F.items():
    for im in re.finditer(r'^\s*import\s+([\w.]+)\.R\.(\w+)\s+as\s+(\w+)', f['code'], re.M):
        pkg, typ, al = im.groups()
        for m in re.finditer(r'(?<![\w.])' + al + r'\.([A-Za-z_]\w*)', f['code']):
            if m.start() > im.end():
                refs.append(dict(rel=rel, pos=m.start(), end=m.end(), type=typ, name=m.group(1), rpkg=pkg))

json.dump(dict(nrefs=len(refs)), sys.stdout)
print()

# ================================================================ part 2: observations
RPAT = r'(?:(?:[A-Za-z_]\w*\.)*?(?:R|SdkR))\.%s\.([A-Za-z_]\w*)'
RID = RPAT % 'id'
ref_by_pos = {}
for r in refs:
    ref_by_pos[(r['rel'], r['pos'])] = r


def ref_at(rel, pos, code):
    """Return the R ref whose text starts at or after pos (skipping whitespace)."""
    m = re.compile(r'\s*').match(code, pos)
    p = m.end()
    return ref_by_pos.get((rel, p))


def camel_to_snake(s):
    s = re.sub(r'([a-z0-9])([A-Z])', r'\1_\2', s)
    return s.lower()


def binding_layout(name):
    return camel_to_snake(re.sub(r'(Impl|BindingImpl)$', '', name)[:-len('Binding')] if name.endswith('Binding') else name)


obs = []  # dict(rel,pos,id,rpkg,cls,how,field,recv,user,scope, layout(optional), note)


def add_obs(f, pos, r, cls, how, field='', recv='', layout=None, note='', user=None):
    u, sc = user_of(f, pos)
    obs.append(dict(rel=f['rel'], pos=pos, id=r['name'], rpkg=r['rpkg'], cls=cls or '', how=how, field=field,
                    recv=recv, user=user or u, scope=sc, layout=layout, note=note))


covered = set()  # (rel,pos) of id refs used by an observation

BINDVIEW_J = re.compile(r'@BindView\s*\(\s*')
DECL_J = re.compile(r'\)\s*(?:@[\w.]+(?:\([^)]*\))?\s*)*(?:(?:public|private|protected|static|final|transient|volatile)\s+)*([\w.]+(?:<[^>]*>)?)\s+(\w+)\s*[;=]')
DECL_K = re.compile(r'\)\s*(?:@[\w.:]+(?:\([^)]*\))?\s*)*(?:(?:lateinit|private|public|internal|protected|open|override)\s+)*(?:var|val)\s+(\w+)\s*:\s*([\w.]+)')

for rel, f in F.items():
    code = f['code']
    for m in BINDVIEW_J.finditer(code):
        r = ref_at(rel, m.end(), code)
        if not r or r['type'] != 'id':
            continue
        covered.add((rel, r['pos']))
        rest = code[r['end']:r['end'] + 300]
        d = DECL_K.match(rest) if f['kotlin'] else None
        if d:
            fld, typ = d.group(1), d.group(2)
        else:
            d = DECL_J.match(rest)
            typ, fld = (d.group(1), d.group(2)) if d else ('?', '')
        add_obs(f, m.start(), r, typ, 'BV', field=fld)
    for m in re.finditer(r'@(OnClick|OnTouch|OnLongClick|OnCheckedChanged|OnTextChanged|OnItemClick|OnEditorAction|OnFocusChange)\s*\(([^)]*)\)', code):
        for rm in RREF.finditer(code, m.start(2), m.end(2)):
            r = ref_by_pos.get((rel, rm.start()))
            if r and r['type'] == 'id':
                covered.add((rel, r['pos']))
                add_obs(f, m.start(), r, 'View', 'OC')

# ButterKnife generated _ViewBinding classes
VB_AS = re.compile(r'Utils\.(findRequiredViewAsType|findOptionalViewAsType|castView)\s*\(\s*\w+\s*,\s*')
VB_RV = re.compile(r'Utils\.(findRequiredView|findOptionalView)\s*\(\s*\w+\s*,\s*')
for rel, f in F.items():
    if not f['base'].endswith('_ViewBinding'):
        continue
    code, cs = f['code'], f['codestr']
    target = f['base'][:-len('_ViewBinding')]
    tparts = target.split('$')
    tuser = short_path(os.path.join(os.path.dirname(rel), tparts[0])) + ('$' + '.'.join(tparts[1:]) if len(tparts) > 1 else '')
    for m in VB_AS.finditer(code):
        r = ref_at(rel, m.end(), code)
        if not r or r['type'] != 'id':
            continue
        covered.add((rel, r['pos']))
        tail = cs[r['end']:r['end'] + 300]
        mm = re.match(r'\s*,\s*"field \'(\w+)\'[^"]*"\s*,\s*([\w.]+)\.class', tail)
        fld, typ = (mm.group(1), mm.group(2)) if mm else ('', '?')
        add_obs(f, m.start(), r, typ, 'VB', field=fld, user=tuser)
    for m in VB_RV.finditer(code):
        r = ref_at(rel, m.end(), code)
        if not r or r['type'] != 'id':
            continue
        covered.add((rel, r['pos']))
        tail = cs[r['end']:r['end'] + 300]
        mm = re.match(r'\s*,\s*"([^"]*)"', tail)
        desc = mm.group(1) if mm else ''
        fm = re.match(r"field '(\w+)'", desc)
        add_obs(f, m.start(), r, 'View', 'VB', field=fm.group(1) if fm else '', user=tuser,
                note='' if fm else 'method-only')

# findViewById
FVB = re.compile(r'\b(findViewById|requireViewById|findOptionalViewById)\s*(?:<\s*([\w.]+)\s*>)?\s*\(\s*')
for rel, f in F.items():
    code = f['code']
    if '/databinding/' in rel:
        continue
    for m in FVB.finditer(code):
        r = ref_at(rel, m.end(), code)
        if not r or r['type'] != 'id':
            continue
        covered.add((rel, r['pos']))
        typ = m.group(2)
        before = code[max(0, m.start() - 200):m.start()]
        recvm = re.search(r'([A-Za-z_]\w*)\s*(?:\(\s*\))?\s*(?:!!|\?)?\.\s*$', before)
        recv = recvm.group(1) if recvm else ''
        if recv in ('itemView',):
            pass
        if not typ:
            cm = re.search(r'\(\s*\(?\s*([A-Z][\w.]*)\s*\)\s*\(?\s*(?:[\w.()\[\]!?]*\.)?\s*$', before)
            if cm:
                typ = cm.group(1)
        if not typ:
            cm = re.search(r'\b([A-Z][\w.]*(?:<[^>]*>)?)\s+\w+\s*=\s*(?:[\w.()\[\]!?]*\.)?\s*$', before)
            if cm and cm.group(1) not in ('View',) or (cm and cm.group(1) == 'View'):
                typ = cm.group(1) if cm else None
        if not typ:
            cm = re.search(r'(?:val|var)\s+\w+\s*:\s*([A-Z][\w.]*)\??\s*=\s*(?:[\w.()\[\]!?]*\.)?\s*$', before)
            if cm:
                typ = cm.group(1)
        if not typ:
            after = code[r['end']:r['end'] + 60]
            am = re.match(r'\s*\)\s*as\??\s*([A-Z][\w.]*)', after)
            if am:
                typ = am.group(1)
        if not typ:
            # field assignment: name = findViewById(...) where field declared with type
            am = re.search(r'\b(\w+)\s*=\s*(?:[\w.()\[\]!?]*\.)?\s*$', before)
            if am:
                dm = re.search(r'\b([A-Z][\w.]*(?:<[^>]*>)?)\s+' + re.escape(am.group(1)) + r'\s*[;,=]', code)
                if dm:
                    typ = dm.group(1)
                else:
                    dm = re.search(r'(?:val|var)\s+' + re.escape(am.group(1)) + r'\s*:\s*([A-Z][\w.]*)', code)
                    if dm:
                        typ = dm.group(1)
        add_obs(f, m.start(), r, typ or 'View', 'FV', recv=recv)

# ViewBinding-style findChildViewById in binding sources (id = R.id.x; Type v = (Type) X(rootView, id))
for rel, f in F.items():
    code = f['code']
    if not re.search(r'class\s+\w+Binding\b', code):
        continue
    fields = dict((m.group(2), m.group(1)) for m in re.finditer(r'public\s+final\s+([\w.]+)\s+(\w+)\s*;', code))
    for m in re.finditer(r'\bid\s*=\s*', code):
        r = ref_at(rel, m.end(), code)
        vm = None
        tail = code[m.end():m.end() + 400]
        if r:
            tail = code[r['end']:r['end'] + 400]
        else:
            im = re.match(r'\s*ViewIds\.(\w+)', code[m.end():])
            if not im:
                continue
            r = dict(name=im.group(1), rpkg='?ViewIds', type='id', pos=m.end(), end=m.end())
            tail = code[m.end() + im.end():m.end() + im.end() + 400]
        if r['type'] != 'id':
            continue
        covered.add((rel, r['pos']))
        vm = re.match(r'\s*;\s*([\w.]+)\s+(\w+)\s*=', tail)
        fld = vm.group(2) if vm else ''
        typ = fields.get(fld) or (vm.group(1) if vm else '?')
        add_obs(f, m.start(), r, typ, 'BS', field=fld)

# DataBinding Impl sources
for rel, f in F.items():
    if not f['base'].endswith('BindingImpl') and not re.search(r'BindingSw\d+dpImpl$', f['base']):
        continue
    code = f['code']
    slot2id = {}
    for m in re.finditer(r'sViewsWithIds\.put\(\s*', code):
        r = ref_at(rel, m.end(), code)
        if r:
            sm = re.match(r'\s*,\s*(\d+)', code[r['end']:])
            if sm:
                slot2id[int(sm.group(1))] = r
                covered.add((rel, r['pos']))
    # abstract base fields order
    basem = re.search(r'extends\s+(\w+)', code)
    basef = None
    if basem:
        for rr, ff in F.items():
            if ff['base'] == basem.group(1) and os.path.dirname(rr) == os.path.dirname(rel):
                basef = ff
    params = []
    if basef:
        cm = re.search(r'public\s+' + basem.group(1) + r'\s*\(([^)]*)\)', basef['code'])
        if cm:
            ps = [p.strip() for p in cm.group(1).split(',')][3:]
            for p in ps:
                pp = p.split()
                if len(pp) >= 2:
                    params.append((pp[-2], pp[-1]))
    sm = re.search(r'super\s*\(\s*\w+\s*,\s*\w+\s*,\s*\d+(.*?)\)\s*;', code, re.S)
    casts = []
    if sm:
        for a in [x.strip() for x in sm.group(1).split(',') if x.strip()]:
            am = re.match(r'\(\s*([\w.]+)\s*\)\s*bindings\[(\d+)\]', a)
            casts.append((am.group(1), int(am.group(2))) if am else (None, None))
    for i, (ctype, slot) in enumerate(casts):
        fld = params[i][1] if i < len(params) else ''
        ftype = params[i][0] if i < len(params) else ctype
        r = slot2id.get(slot)
        typ = (ctype or ftype or '?').split('.')[-1]
        if r:
            add_obs(f, r['pos'], r, typ, 'BS', field=fld)
        else:
            # view bound by tag (id implied by field name) - record separately
            fake = dict(name=fld or ('slot%s' % slot), rpkg=(f['rimport'] or f['pkg']), type='id', pos=0, end=0)
            add_obs(f, 0, fake, typ, 'BS', field=fld, note='tag-bound; id implied by field name')
    # included layouts
    for m in re.finditer(r'setIncludes\(\s*\d+\s*,\s*new String\[\]\s*\{([^}]*)\}\s*,\s*new int\[\]\s*\{([^}]*)\}', f['codestr']):
        pass

print('obs', len(obs), collections.Counter(o['how'] for o in obs))

# abstract DataBinding classes whose Impl is absent: fields only
all_bases = set(f['base'] for f in F.values())
for rel, f in F.items():
    if '/databinding/' not in rel or f['base'].endswith('Impl'):
        continue
    if f['base'] + 'Impl' in all_bases or 'ViewBindingRoot.bind' not in f['code'] and 'inflateInternal' not in f['code']:
        continue
    for m in re.finditer(r'public\s+final\s+([\w.]+)\s+(\w+)\s*;', f['code']):
        fake = dict(name=m.group(2), rpkg=(f['rimport'] or f['pkg']), type='id', pos=0, end=0)
        add_obs(f, m.start(), fake, m.group(1).split('.')[-1], 'BS', field=m.group(2), note='Impl absent; id implied by field name')

# ---------------------------------------------------------------- binding classes: which exist, users, field use
BIND_NAME = re.compile(r'\b([A-Z][A-Za-z0-9]*Binding)\b')
defined_binding = {}
for rel, f in F.items():
    for s in f['scopes']:
        if s[2].endswith('Binding') and s[2] not in ('ViewBinding', 'ViewDataBinding'):
            defined_binding.setdefault(s[2], rel)
NOT_LAYOUT_BINDINGS = {'ViewBinding', 'ViewDataBinding', 'ActivityBinding'}


def binding_pkg_of(f, name):
    """R package a binding belongs to."""
    full = f['imports'].get(name)
    if full:
        p = full.rsplit('.', 1)[0]
        if p.endswith('.databinding'):
            return p[:-len('.databinding')]
    if name in defined_binding:
        df = F[defined_binding[name]]
        if df['pkg'].endswith('.databinding'):
            return df['pkg'][:-len('.databinding')]
        return df['rimport'] or df['pkg']
    return f['rimport'] or f['pkg']


binding_layout_of = {}  # binding class -> (layout, rpkg)
for name, rel in defined_binding.items():
    f = F[rel]
    lm = [r for r in refs if r['rel'] == rel and r['type'] == 'layout']
    if lm:
        binding_layout_of[name] = (lm[0]['name'], lm[0]['rpkg'])

VIEW_MEMBERS = set('''text isVisible visibility isEnabled isSelected isChecked alpha context setOnClickListener
setText setVisibility setEnabled setSelected setChecked setImageResource setImageDrawable setImageBitmap
setBackgroundResource setBackground background setBackgroundColor setTextColor adapter layoutManager
setAdapter setLayoutManager post postDelayed layoutParams setLayoutParams tag setTag height width
isGone isInvisible hint setHint error setError show hide gone visible invisible setOnCheckedChangeListener
addTextChangedListener setOnTouchListener measuredHeight measuredWidth requestFocus clearFocus animate
startAnimation setPadding setMargins paintFlags typeface setTypeface textSize setTextSize rating
currentItem registerOnPageChangeCallback playAnimation setAnimation startShimmer stopShimmer isShown
setOnLongClickListener performClick callOnClick getText getContext getVisibility getLayoutParams
setTextAppearance setContentDescription contentDescription scrollTo smoothScrollTo fullScroll
addView removeAllViews childCount getChildAt setColorFilter imageTintList backgroundTintList
setImageTintList setBackgroundTintList isClickable setClickable isFocusable id getId
'''.split())
IDISH = re.compile(r'^(tv|iv|btn|cl|ll|rl|rv|fl|et|cb|rb|sw|vp|cv|img|txt|lottie|shimmer|progress|v[A-Z]|layout|container|include|toolbar|header|footer|ns|sv|tab|tl|chip)|(View|Layout|Container|Text|Button|Image|Icon|Card|Info|Section|Tile|Banner|Bar|List|Recycler|Status)$')
WITH_EXTRA = set('show hide show2 makeInvisible setVisible loadImage root'.split())
SKIP_MEMBERS = set('root getRoot executePendingBindings lifecycleOwner setLifecycleOwner invalidateAll unbind setVariable hasPendingBindings javaClass let apply run also takeIf hashCode toString equals'.split())


def guess_type(members):
    ms = set(members)
    if ms & {'adapter', 'setAdapter', 'layoutManager', 'setLayoutManager', 'addItemDecoration', 'scrollToPosition', 'smoothScrollToPosition', 'addOnScrollListener'}:
        if ms & {'currentItem', 'setCurrentItem', 'registerOnPageChangeCallback', 'offscreenPageLimit'}:
            return 'ViewPager2?'
        return 'RecyclerView?'
    if ms & {'playAnimation', 'setAnimation', 'cancelAnimation', 'repeatCount', 'setAnimationFromUrl'}:
        return 'LottieAnimationView?'
    if ms & {'startShimmer', 'stopShimmer', 'showShimmer', 'hideShimmer'}:
        return 'ShimmerFrameLayout?'
    if ms & {'isChecked', 'setChecked', 'setOnCheckedChangeListener'}:
        return 'CompoundButton?'
    if ms & {'checkedChipIds', 'checkedChipId', 'clearCheck'}:
        return 'ChipGroup?'
    if ms & {'rating', 'setRating', 'onRatingBarChangeListener', 'setOnRatingBarChangeListener'}:
        return 'RatingBar?'
    if ms & {'getMapAsync', 'onCreate', 'onResume'}:
        return 'MapView?'
    if ms & {'addTextChangedListener', 'doAfterTextChanged', 'doOnTextChanged', 'setSelection', 'imeOptions', 'inputType', 'editableText', 'setOnEditorActionListener', 'requestFocus', 'filters', 'setFilters'}:
        return 'EditText?'
    if ms & {'setImageResource', 'setImageDrawable', 'setImageBitmap', 'loadImage', 'setImageURI', 'imageTintList', 'setColorFilter', 'setImageTintList', 'load'}:
        return 'ImageView?'
    if ms & {'text', 'setText', 'setTextColor', 'paintFlags', 'typeface', 'setTypeface', 'textSize', 'setTextSize', 'setTextAppearance', 'getText', 'movementMethod', 'setMovementMethod', 'hint', 'setHint', 'gravity', 'maxLines', 'setMaxLines', 'textAlignment', 'setCompoundDrawablesWithIntrinsicBounds', 'setCompoundDrawablesRelativeWithIntrinsicBounds', 'isAllCaps', 'setSpannableText'}:
        return 'TextView?'
    if ms & {'addView', 'removeAllViews', 'childCount', 'getChildAt', 'removeView'}:
        return 'ViewGroup?'
    if ms & {'tabCount', 'addTab', 'newTab', 'getTabAt', 'addOnTabSelectedListener', 'selectTab'}:
        return 'TabLayout?'
    if ms & {'progress', 'setProgress', 'max', 'setMax'}:
        return 'ProgressBar?'
    if ms & {'loadUrl', 'settings', 'webViewClient', 'setWebViewClient', 'loadDataWithBaseURL'}:
        return 'WebView?'
    return 'View?'


# variable -> binding type declarations
bind_decls = collections.defaultdict(list)  # rel -> [(pos, var, type)]
binding_users = collections.defaultdict(set)  # binding -> set of (user, how)
for rel, f in F.items():
    code = f['code']
    if '/databinding/' in rel or f['base'] in defined_binding:
        continue
    for m in BIND_NAME.finditer(code):
        b = m.group(1)
        if b in NOT_LAYOUT_BINDINGS or b.endswith('ViewBinding') and b in ('ToolbarViewBinding',) and False:
            pass
        if b in ('ViewBinding', 'ViewDataBinding'):
            continue
        line_start = code.rfind('\n', 0, m.start()) + 1
        if code[line_start:m.start()].lstrip().startswith('import'):
            continue
        after = code[m.end():m.end() + 40]
        how = None
        if re.match(r'\s*(\.\s*inflate|::\s*inflate)', after):
            how = 'inflate'
        elif re.match(r'\s*\.\s*bind\b', after):
            how = 'bind'
        if how:
            u, _ = user_of(f, m.start())
            binding_users[b].add((u, how, f['rel']))
        # declarations
        before = code[max(0, m.start() - 80):m.start()]
        dm = re.search(r'\b(\w+)\s*:\s*$', before)
        if dm and dm.group(1) not in ('class', 'fun', 'override'):
            bind_decls[rel].append((m.start(), dm.group(1), b))
        dm = re.match(r'\??\s+(\w+)\s*[;=,)]', after)
        if dm and not f['kotlin'] or (dm and f['kotlin'] and False):
            bind_decls[rel].append((m.start(), dm.group(1), b))
        dm = re.search(r'\b(?:val|var)\s+(\w+)\s*=\s*$', before)
        if dm and how:
            bind_decls[rel].append((m.start(), dm.group(1), b))
        dm = re.search(r'(?<![.\w])(\w+)\s*=\s*$', before)
        if dm and how and not re.search(r'(val|var)\s+\w+\s*=\s*$', before):
            bind_decls[rel].append((m.start(), dm.group(1), b))
        dm = re.search(r'<\s*(?:[\w.]+\s*,\s*)*$', before)
        if dm and re.search(r'\b\w+\s*<\s*(?:[\w.]+\s*,\s*)*$', before):
            for v in ('binding', 'mBinding', 'viewBinding', '_binding'):
                bind_decls[rel].append((m.start(), v, b))
            u, _ = user_of(f, m.start())
            binding_users[b].add((u, 'generic', f['rel']))
        if re.match(r'\s*::\s*inflate', after):
            for v in ('binding', 'mBinding', 'viewBinding', '_binding'):
                bind_decls[rel].append((m.start(), v, b))

bu_fields = collections.defaultdict(lambda: collections.defaultdict(lambda: dict(members=set(), users=set(), nested=set())))
for rel, decls in bind_decls.items():
    f = F[rel]
    code = f['code']
    bytype = collections.defaultdict(set)
    for pos, var, b in decls:
        bytype[var].add(b)
    for var, types in bytype.items():
        for m in re.finditer(r'(?<![\w.])' + re.escape(var) + r'\s*(?:\?|!!)?\s*\.\s*(\w+)((?:\s*(?:\?|!!)?\s*\.\s*\w+)?)(\s*\(?)', code):
            fld = m.group(1)
            if fld in SKIP_MEMBERS or (m.group(3).strip() == '(' and not m.group(2)):
                continue
            if fld[0].isupper():
                continue
            # pick type: nearest preceding declaration in an enclosing scope
            cands = [(p, b) for p, v, b in decls if v == var]
            sc = scope_at(f['scopes'], m.start())
            best = None
            for p, b in cands:
                dsc = scope_at(f['scopes'], p)
                if dsc is None or sc is None or (dsc[0] <= m.start() <= dsc[1]):
                    if best is None or (p <= m.start() and p > best[0]) or best[0] > m.start():
                        best = (p, b)
            if not best:
                continue
            b = best[1]
            if b in defined_binding:
                continue  # ids come from the binding source
            sub = m.group(2).strip().lstrip('?!.').strip() if m.group(2) else ''
            sub = re.sub(r'^[?!.\s]+', '', sub)
            d = bu_fields[b][fld]
            u, _ = user_of(f, m.start())
            d['users'].add(u)
            if sub:
                if sub in VIEW_MEMBERS or not sub[0].islower() or (m.group(3).strip() == '('):
                    d['members'].add(sub)
                else:
                    d['nested'].add(sub)
                    d['members'].add(sub)
    # with(binding) { ... } blocks
    for m in re.finditer(r'(?:with\s*\(\s*(\w+)\s*(?:!!)?\s*\)|(?<![\w.])(\w+)\s*(?:\?|!!)?\s*\.\s*(?:apply|run))\s*\{', code):
        var = m.group(1) or m.group(2)
        if var not in bytype:
            continue
        b = sorted(bytype[var])[0]
        if b in defined_binding:
            continue
        # find block end
        depth, j = 0, m.end() - 1
        while j < len(code):
            if code[j] == '{':
                depth += 1
            elif code[j] == '}':
                depth -= 1
                if depth == 0:
                    break
            j += 1
        block = code[m.end():j]
        for mm in re.finditer(r'(?:^|[\s({,;!=])(?<![.\w])([a-z]\w*)\s*(?:\?|!!)?\s*\.\s*(\w+)', block):
            fld = mm.group(1)
            if fld in SKIP_MEMBERS or fld in ('it', 'this', 'viewModel', 'context', 'requireContext', 'activity', 'view', 'binding', 'mBinding', 'super', 'resources', 'getString', 'requireActivity', 'lifecycleScope', 'viewLifecycleOwner', 'event', 'data', 'item', 'model', 'state', 'listener') or fld == var:
                continue
            if re.search(r'\b(val|var)\s+' + fld + r'\b', block) or re.search(r'\b' + fld + r'\s*->', block):
                continue
            if mm.group(2) not in VIEW_MEMBERS and mm.group(2) not in WITH_EXTRA and not IDISH.search(fld):
                continue
            if re.search(r'\b' + fld + r'\s*:', code) or re.search(r'\b(val|var)\s+' + fld + r'\b', code):
                continue
            d = bu_fields[b][fld]
            d['users'].add(user_of(f, m.start())[0] + '(with)')
            d['members'].add(mm.group(2))

# R.id refs not otherwise covered
for r in refs:
    if r['type'] == 'id' and (r['rel'], r['pos']) not in covered:
        f = F[r['rel']]
        ctx = f['code'][max(0, r['pos'] - 60):r['pos']]
        how = 'REF'
        if re.search(r'(replace|add)\s*\(\s*$', ctx) or re.search(r'beginTransaction\(\)[\s\S]*\.(replace|add)\s*\($', ctx):
            how = 'REF:container'
        elif re.search(r'(case|->)\s*$', ctx) or re.search(r'\.id\s*==\s*$', ctx) or re.search(r'getId\(\)\s*==\s*$', ctx):
            how = 'REF:idcheck'
        elif 'navigate' in ctx:
            how = 'REF:nav'
        # adapter(context, R.layout.row, R.id.text, ...): the text view is in the row layout
        am = re.search(r'R\.layout\.(\w+)\s*,\s*$', f['code'][max(0, r['pos'] - 120):r['pos']])
        if am:
            add_obs(f, r['pos'], r, 'TextView', 'REF:adapter-row', layout=am.group(1))
            continue
        add_obs(f, r['pos'], r, '', how)

print('obs', len(obs), collections.Counter(o['how'] for o in obs))
print('missing bindings with fields', len(bu_fields), sum(len(v) for v in bu_fields.values()))

# ================================================================ part 3: layout attribution
def simple_of(user):
    last = user.split('$')[-1] if '$' in user else user.split('/')[-1]
    return last.split('.')[-1]


users_by_simple = collections.defaultdict(set)
for rel, f in F.items():
    for s in f['scopes']:
        u, _ = user_of(f, s[0] + 1)
        users_by_simple[s[2]].add(u)

class_layouts = collections.defaultdict(set)
primary_layouts = collections.defaultdict(set)
layout_rows = []  # inflater rows (layout, rpkg, user, how)
for r in refs:
    if r['type'] != 'layout':
        continue
    f = F[r['rel']]
    u, _ = user_of(f, r['pos'])
    ctx = f['code'][max(0, r['pos'] - 80):r['pos']]
    how = 'ref'
    for k, pat in (('setContentView', r'setContentView\s*\(\s*$'), ('inflate', r'inflate\w*\s*\([^;]*$'),
                   ('getLayoutId', r'return\s*$'), ('bind', r'bind\s*\([^;]*$'), ('mapper', r'(put|LOOKUP)\s*\($'),
                   ('ctor', r'super\s*\(\s*$'), ('tab', r'(setCustomView|\.n)\s*\(\s*$'), ('adapter', r'(ArrayAdapter|Adapter)[^;]*$')):
        if re.search(pat, ctx):
            how = k
            break
    if '/databinding/' in r['rel'] or r['rel'].endswith('DataBinderMapperImpl.java'):
        how = 'binding-src' if '/databinding/' in r['rel'] else 'mapper'
    layout_rows.append((r['name'], r['rpkg'], u, how))
    if how not in ('mapper',):
        class_layouts[u].add((r['name'], r['rpkg']))
        fm = None
        for fm in re.finditer(r'(?:\bfun\s+|\b(?:void|View|int|Dialog|public|protected|private)\s+)(\w+)\s*\(', f['code'][max(0, r['pos'] - 4000):r['pos']]):
            pass
        fn = fm.group(1) if fm else ''
        recvm = re.search(r'(\w+)\s*(?:\?|!!)?\s*\.\s*setContentView\s*\(\s*$', ctx)
        if how in ('getLayoutId', 'ctor') or (how == 'setContentView' and not recvm) or \
           (how == 'inflate' and fn in ('onCreateView', 'onCreate', 'getLayoutId', 'onCreateDialog', 'initView', 'setupView', 'initViews')
            and re.search(r'inflate\s*\(\s*$', ctx) and re.match(r'\s*(\)|,\s*(\w*[cC]ontainer|viewGroup|\w*[pP]arent|null|false|root)\b)', f['code'][r['end']:r['end'] + 40] + ' ')):
            primary_layouts[u].add((r['name'], r['rpkg']))

for b, us in binding_users.items():
    if b in binding_layout_of:
        lay, rp = binding_layout_of[b]
    else:
        lay = binding_layout(b)
        rp = None
    for (u, how, rel) in us:
        rpk = rp or binding_pkg_of(F[rel], b)
        layout_rows.append((lay, rpk, u, '%s.%s' % (b, how) + ('' if b in defined_binding else '(missing)')))
        class_layouts[u].add((lay, rpk))
        if how in ('generic',) or 'inflate' in how:
            primary_layouts[u].add((lay, rpk))

# receiver-variable association
recv_layout = collections.defaultdict(list)  # rel -> [(pos, var, layout, rpkg)]
for r in refs:
    if r['type'] != 'layout':
        continue
    f = F[r['rel']]
    code = f['code']
    ls = code.rfind('\n', 0, r['pos']) + 1
    # look back up to 2 lines
    ls2 = code.rfind('\n', 0, max(0, ls - 1)) + 1
    seg = code[ls2:r['pos']]
    m = re.search(r'(?:val|var)\s+(\w+)\s*(?::\s*[\w.?<>]+)?\s*=\s*[^=;]*?inflate\w*\s*\([^;]*$', seg, re.S) or \
        re.search(r'(?<![\w.])([A-Za-z_]\w*)\s*=\s*[^=;]*?inflate\w*\s*\([^;]*$', seg, re.S)
    if m:
        recv_layout[r['rel']].append((r['pos'], m.group(1), r['name'], r['rpkg']))
    m = re.search(r'(\w+)\s*(?:\?|!!)?\s*\.\s*setContentView\s*\(\s*$', seg)
    if m:
        recv_layout[r['rel']].append((r['pos'], m.group(1), r['name'], r['rpkg']))

# constructor links: X(... inflate(R.layout.y ...)) or var passed to X(
ctor_layouts = collections.defaultdict(set)
ctor_layouts_f = collections.defaultdict(set)
for r in refs:
    if r['type'] != 'layout':
        continue
    f = F[r['rel']]
    code = f['code']
    seg = code[max(0, r['pos'] - 250):r['pos']]
    # find innermost unclosed '(' chain and the call names
    depth = 0
    names = []
    for i in range(len(seg) - 1, -1, -1):
        ch = seg[i]
        if ch == ')':
            depth += 1
        elif ch == '(':
            if depth == 0:
                m = re.search(r'([A-Za-z_]\w*)\s*(?:<[^<>]*>)?\s*$', seg[:i])
                if m:
                    names.append(m.group(1))
            else:
                depth -= 1
        elif ch in ';{}' and depth == 0:
            break
    for nm in names:
        if nm[0].isupper() and nm not in ('View', 'LayoutInflater', 'DataBindingUtil', 'ArrayAdapter'):
            ctor_layouts[nm].add((r['name'], r['rpkg']))
            ctor_layouts_f[(nm, r['rel'])].add((r['name'], r['rpkg']))
for rel, lst in recv_layout.items():
    code = F[rel]['code']
    for pos, var, lay, rp in lst:
        seg = code[pos:pos + 600]
        cut = re.search(r'(?<![\w.])' + re.escape(var) + r'\s*=[^=]|\bcase\b|\breturn\b[^;]*;\s*\n\s*\}', seg[20:])
        if cut:
            seg = seg[:20 + cut.end()]
        for m in re.finditer(r'(?:new\s+)?([A-Z]\w*)\s*\(\s*(?:[^()]*,\s*)?' + re.escape(var) + r'\s*[,)]', seg):
            ctor_layouts[m.group(1)].add((lay, rp))
            ctor_layouts_f[(m.group(1), rel)].add((lay, rp))

# superclass map
super_of = {}
for rel, f in F.items():
    for s in f['scopes']:
        m = re.search(r'(?:extends|:)\s*([A-Z]\w*)', s[3])
        if m:
            u, _ = user_of(f, s[0] + 1)
            super_of[u] = m.group(1)


copies = collections.defaultdict(set)
for rel, f in F.items():
    for sc in f['scopes']:
        uu, _ = user_of(f, sc[0] + 1)
        copies[re.sub(r'\.\d+(?=$|\$)', '', uu)].add(uu)


def layouts_for_user(u, seen=None):
    seen = seen or set()
    if u in seen:
        return set(), ''
    seen.add(u)
    own = class_layouts.get(u, set())
    if own:
        return own, ''
    sim = simple_of(u)
    urel = [rel for rel, f in F.items() if f['short'] == u.split('$')[0]]
    if urel and ctor_layouts_f.get((sim, urel[0])):
        return ctor_layouts_f[(sim, urel[0])], 'via-ctor'
    if ctor_layouts.get(sim) and len(users_by_simple.get(sim, ())) <= 1:
        return ctor_layouts[sim], 'via-ctor'
    sup = super_of.get(u)
    if sup:
        cands = [x for x in users_by_simple.get(sup, ()) if x != u]
        for su in cands:
            l, n = layouts_for_user(su, seen)
            if l:
                return l, 'inherited:' + sup
    if '$' in u:
        outer = u.rsplit('$', 1)[0] if '.' not in u.split('$')[-1] else u.rsplit('.', 1)[0]
        l = class_layouts.get(outer, set())
        if l:
            return l, 'outer'
    # duplicate numbered copies of the same class
    base = re.sub(r'\.\d+(?=$|\$)', '', u)
    sibs = [x for x in copies.get(base, ()) if x != u]
    for sb in sibs:
        l = primary_layouts.get(sb) or class_layouts.get(sb)
        if l and len(l) == 1:
            return l, 'from-copy:' + sb.split('/')[-1]
    return set(), ''


def sub_layouts(u, seen=None):
    """layouts of subclasses (base-class ids must exist in each); a subclass without a layout of its own hands on
    to its own subclasses."""
    seen = seen or {u}
    sim = simple_of(u)
    out = set()
    for su, sup in super_of.items():
        if sup == sim and su not in seen:
            seen.add(su)
            l = primary_layouts.get(su) or class_layouts.get(su)
            if l and len(l) == 1:
                out |= l
            elif not l:
                out |= sub_layouts(su, seen)
    return out


final = []
for o in obs:
    lay, note = o['layout'], o['note']
    rp = o['rpkg']
    if o['how'] == 'BS':
        f = F[o['rel']]
        bname = f['base']
        basename = re.sub(r'(Sw\d+dp)?Impl$', '', bname)
        if basename in binding_layout_of:
            lay = binding_layout_of[basename][0]
        else:
            lay = binding_layout(basename)
        if 'Sw600dp' in bname:
            note = (note + '; ' if note else '') + 'layout-sw600dp variant'
    if lay is None and o['recv']:
        cands = [x for x in recv_layout.get(o['rel'], []) if x[1] == o['recv'] and x[0] < o['pos']]
        sc = o['scope']
        cands = [x for x in cands if sc is None or sc[0] <= x[0] <= sc[1]] or cands
        if cands:
            lay = max(cands)[2]
            note = (note + '; ' if note else '') + 'via-var:' + o['recv']
    cand = set()
    if lay is None:
        ls, n = layouts_for_user(o['user'])
        ls = set(l for l, p in ls)
        if len(ls) == 1:
            lay = next(iter(ls))
            if n:
                note = (note + '; ' if note else '') + n
        elif ls:
            prim = set(l for l, p in primary_layouts.get(o['user'], ()))
            if not prim and n.startswith('inherited:'):  # a subclass's ButterKnife ids go to its superclass's main layout
                prim = set(l for su in users_by_simple.get(n[10:], ()) for l, p in primary_layouts.get(su, ()))
            if len(prim) == 1 and (o['how'] in ('BV', 'VB', 'OC') or not o['recv'] or o['recv'] in ('view', 'rootView', 'mView', 'getView', 'requireView', 'itemView')):
                lay = next(iter(prim))
                note = (note + '; ' if note else '') + 'primary'
            else:
                cand = ls
        else:
            subl = sub_layouts(o['user'])
            if subl and len(subl) <= 4:
                for l, p in sorted(subl):
                    final.append(dict(o, layout=l, note=(note + '; ' if note else '') + 'base-class (id in each subclass layout)', cand=set()))
                continue
            elif subl:
                cand = set(l for l, p in subl)
    final.append(dict(o, layout=lay or '?', note=note, cand=cand))

# binding-use rows (missing binding classes)
for b, flds in bu_fields.items():
    lay = binding_layout(b)
    rp = None
    for (u, how, rel) in binding_users.get(b, ()):
        rp = binding_pkg_of(F[rel], b)
    if rp is None:
        anyu = next(iter(next(iter(flds.values()))['users']))
        rp = '?'
        for rel, f in F.items():
            if f['short'] == anyu.split('$')[0].replace('(with)', ''):
                rp = binding_pkg_of(f, b)
    known_ids = set(r['name'] for r in refs if r['type'] == 'id')
    for fld, d in flds.items():
        sn = camel_to_snake(fld)
        xid = sn if sn in known_ids and sn != fld else fld
        typ = guess_type(d['members'])
        if d['nested'] and typ == 'View?':
            typ = '(include?)'
        for u in sorted(d['users']):
            final.append(dict(layout=lay, id=xid, rpkg=rp, cls=typ, user=u, how='BU', field=fld,
                              note='bind-missing%s' % ('; nested:' + ','.join(sorted(d['nested'])[:4]) if d['nested'] else '',),
                              cand=set()))

# cross-reference resolution of '?' rows with candidates
definite = collections.defaultdict(set)
for o in final:
    if o['layout'] != '?':
        definite[(o['id'], o['rpkg'])].add(o['layout'])
for o in final:
    if o['layout'] == '?' and o['cand']:
        inter = o['cand'] & definite.get((o['id'], o['rpkg']), set())
        if len(inter) == 1:
            o['layout'] = next(iter(inter))
            o['note'] = (o['note'] + '; ' if o['note'] else '') + 'xref'

# type back-fill for REF / OC rows from other rows of same (layout,id)
types = collections.defaultdict(collections.Counter)
for o in final:
    if o['cls'] and o['cls'] not in ('View',) and not o['how'].startswith('REF'):
        types[(o['layout'], o['id'], o['rpkg'])][o['cls']] += 1

rows = collections.OrderedDict()
for o in final:
    cls = o['cls']
    if not cls:
        t = types.get((o['layout'], o['id'], o['rpkg']))
        cls = ('(' + t.most_common(1)[0][0] + ')') if t else '-'
    cls = cls.split('.')[-1] if cls.count('.') and not cls.startswith('(') else cls
    key = (o['layout'], o['id'], cls, o['rpkg'], o['user'])
    d = rows.setdefault(key, dict(how=set(), notes=set(), cand=set(), field=set()))
    d['how'].add(o['how'])
    if o['note']:
        d['notes'].add(o['note'])
    d['cand'] |= o['cand']
    if o.get('field'):
        d['field'].add(o['field'])

# fold REF/OC rows into a typed row of the same (layout,id,rpkg,user)
typed = {}
for (lay, idn, cls, rp, u), d in rows.items():
    if cls not in ('-',) and not cls.startswith('('):
        typed.setdefault((lay, idn, rp, u), (lay, idn, cls, rp, u))
for key in list(rows.keys()):
    lay, idn, cls, rp, u = key
    if cls == '-' or cls.startswith('(') or (cls == 'View' and rows[key]['how'] <= {'OC'}):
        tk = typed.get((lay, idn, rp, u))
        if tk and tk != key:
            d = rows.pop(key)
            rows[tk]['how'] |= d['how']
            rows[tk]['notes'] |= d['notes']
# collapse numbered duplicate copies (X, X.2, X.3 ...) into one user spec
grp = collections.OrderedDict()
for (lay, idn, cls, rp, u), d in rows.items():
    base = re.sub(r'\.(\d+)(?=$|\$)', '', u)
    mnum = re.search(r'\.(\d+)(?=$|\$)', u)
    g = grp.setdefault((lay, idn, cls, rp, base), dict(how=set(), notes=set(), cand=set(), field=set(), nums=set()))
    for k in ('how', 'notes', 'cand', 'field'):
        g[k] |= d[k]
    g['nums'].add(mnum.group(1) if mnum else '')
rows = collections.OrderedDict()
for (lay, idn, cls, rp, base), g in grp.items():
    nums = g.pop('nums')
    u = base
    if nums != {''}:
        ns = sorted(nums, key=lambda x: int(x) if x else 1)
        u = base + '[' + ','.join((n or '1') for n in ns) + ']'
    rows[(lay, idn, cls, rp, u)] = g
print('rows', len(rows))

# ================================================================ output layouts.tsv
ABBR = [('base-class (id in each subclass layout)', 'base-class'), ('tag-bound; id implied by field name', 'tag-bound'),
        ('Impl absent; id implied by field name', 'no-impl'), ('inherited:', 'inh:'), ('from-copy:', 'copy:'),
        ('layout-sw600dp variant', 'sw600dp'), ('id implied by field name', 'id=field'), ('via-ctor', 'ctor'), ('bind-missing', 'bmiss')]
base_count = collections.Counter(re.sub(r'\.\d+$', '', f['base']) for f in F.values())


def shortu(u):
    path, _, inner = u.partition('$')
    m = re.match(r'(.*?)(\[[\d,]+\])?$', path)
    p0, copies_ = m.group(1), m.group(2) or ''
    b = p0.split('/')[-1]
    b0 = re.sub(r'\.\d+$', '', b)
    if base_count.get(b0, 0) >= 1 and len([1 for f in F.values() if re.sub(r'\.\d+$', '', f['base']) == b0 and os.path.dirname(f['short']) != os.path.dirname(p0)]) == 0:
        p0 = b
    return p0 + copies_ + ('$' + inner if inner else '')

def P(x):
    return pk(x) if not x.startswith('?') else x


lines = []
inf = collections.OrderedDict()
for lay, rp, u, how in layout_rows:
    inf.setdefault((lay, rp, u), set()).add(how)
for (lay, rp, u), hs in inf.items():
    lines.append((P(rp), lay, '-', '-', shortu(u), 'INF:' + ','.join(sorted(hs)), ''))
for (lay, idn, cls, rp, u), d in rows.items():
    note = '; '.join(sorted(d['notes']))
    if lay == '?' and d['cand']:
        c = sorted(d['cand'])
        note = (note + '; ' if note else '') + 'cand=' + '|'.join(c[:3]) + ('|+%d' % (len(c) - 3) if len(c) > 3 else '')
    parts = []
    for x in note.split('; '):
        for a, b in ABBR:
            x = x.replace(a, b)
        if x and x not in parts:
            parts.append(x)
    lines.append((P(rp), lay, idn, cls, shortu(u), '+'.join(sorted(d['how'])), ';'.join(parts)))
lines.sort(key=lambda t: (t[0], t[1] == '?', t[1], t[2] != '-', t[2], t[4]))

n_layouts = len(set((l[0], l[1]) for l in lines if l[1] != '?'))
n_idrows = sum(1 for l in lines if l[2] != '-')
n_q = sum(1 for l in lines if l[1] == '?' and l[2] != '-')
n_ids = len(set((l[0], l[2]) for l in lines if l[2] != '-'))
hdr = ['# layouts.tsv  rows=%d  layouts=%d (R.layout refs + binding-implied)  id-rows=%d  distinct (rpkg,id)=%d  id-rows with layout ?=%d  inflater-rows=%d'
       % (len(lines), n_layouts, n_idrows, n_ids, n_q, len(lines) - n_idrows),
       '# rpkg: ' + ', '.join('%s=%s' % (v, k) for k, v in PKG_SHORT.items()) + '; implicit same-package R shows as the package short name',
       '# user: class simple name when its file name is unique, else source path without extension with prefixes ' + ', '.join('%s=%s' % (b, a) for a, b in PATH_SHORT) + '; $Inner = nested class; X[1,2,5] = same row from duplicate copies X.java, X.2.java, X.5.java (the tree holds several copies of some classes)',
       '# id "-" rows: who inflates/binds the layout (INF:setContentView/inflate/getLayoutId/<BindingClass>.<inflate|bind|generic>[(missing)]/binding-src/mapper/tab/adapter/ref)',
       '# how: BV=@BindView field, VB=ButterKnife *_ViewBinding (findRequiredView[AsType]/castView; View=uncast), OC=@OnClick/@OnTouch, FV=findViewById, BS=binding class source in tree, BU=field used on a binding class that is missing (id = field name or its snake_case if that R.id exists; class is a guess from usage, marked ?), REF=other R.id use (REF:idcheck = case/when/==)',
       '# note: primary=class inflates several layouts, id bound via ButterKnife/activity so given its main one; var=found on a view inflated from that layout; ctor=view holder built from that layout; copy:=layout of a duplicate copy; inh:=layout of superclass; base-class=base holder whose ids must be in each subclass layout; xref=candidate confirmed by another row; bmiss=field on missing binding class; tag-bound/no-impl=data-binding field whose xml id is implied by the field name; method-only=ButterKnife click binding only',
       '# view_class "(X)" = not bound here, type borrowed from another row of same layout+id; "-" = unknown; layout "?" = class inflates several/no layouts (cand= lists the candidates)',
       '# columns: rpkg\tlayout\tid\tview_class\tuser\thow\tnote']
with open(os.path.join(OUT, 'layouts.tsv'), 'w') as fo:
    fo.write('\n'.join(hdr) + '\n')
    for l in lines:
        fo.write('\t'.join(l) + '\n')
print('layouts.tsv', len(lines), n_layouts, n_idrows, n_q)

# ================================================================ values.tsv
VAL_TYPES = ['string', 'plurals', 'array', 'color', 'dimen', 'style', 'integer', 'bool', 'attr', 'styleable', 'font',
             'anim', 'animator', 'raw', 'menu', 'xml', 'mipmap', 'drawable', 'transition', 'navigation', 'interpolator']


def call_context(code, pos, end):
    """(func, is_first_arg, extra_args, outer_func, outer_extra) for the ref at [pos,end)."""
    i = pos - 1
    while i >= 0 and code[i] in ' \t\n\r':
        i -= 1
    first = i >= 0 and code[i] == '('
    # find enclosing '('
    depth = 0
    j = pos - 1
    while j >= 0:
        ch = code[j]
        if ch in ')]}':
            depth += 1
        elif ch in '([{':
            if depth == 0:
                break
            depth -= 1
        elif ch == ';' and depth == 0:
            return None
        j -= 1
    if j < 0 or code[j] != '(':
        return None
    fm = re.search(r'([A-Za-z_]\w*)\s*$', code[:j])
    func = fm.group(1) if fm else ''
    # count args after the ref until the matching ')'
    k, depth, extra = end, 0, 0
    while k < len(code):
        ch = code[k]
        if ch in '([{':
            depth += 1
        elif ch in ')]}':
            if depth == 0:
                break
            depth -= 1
        elif ch == ',' and depth == 0:
            extra += 1
        k += 1
    # trailing comma without arg
    outer = None
    if func in ('getString', 'getText', 'string', 'stringResource') and extra == 0 and fm:
        o = call_context(code, fm.start(), k + 1)
        if o and o[0] and 'format' in o[0].lower():
            prefix = code[o[4] + 1:fm.start()]
            # top-level commas in prefix
            dep, commas = 0, []
            for ii, ch in enumerate(prefix):
                if ch in '([{':
                    dep += 1
                elif ch in ')]}':
                    dep -= 1
                elif ch == ',' and dep == 0:
                    commas.append(ii)
            if not commas or (len(commas) == 1 and re.search(r'[Ll]ocale', prefix[:commas[0]])):
                outer = o
    return func, first, extra, outer, j


vals = collections.OrderedDict()
for r in refs:
    if r['type'] not in VAL_TYPES:
        continue
    f = F[r['rel']]
    key = (r['type'], r['name'], r['rpkg'])
    d = vals.setdefault(key, dict(n=0, users=collections.Counter(), args=set(), elem=set(), fns=collections.Counter()))
    d['n'] += 1
    d['users'][f['short']] += 1
    cc = call_context(f['code'], r['pos'], r['end'])
    if cc:
        func, first, extra, outer, _ = cc
        d['fns'][func] += 1
        if r['type'] == 'string':
            if func in ('getString', 'string', 'stringResource') and first:
                if extra:
                    d['args'].add(str(extra))
                elif outer:
                    d['args'].add('%d(%s)' % (outer[2], outer[0]))
                else:
                    d['args'].add('0')
            elif 'format' in func.lower() and extra:
                d['args'].add('%d(%s)' % (extra, func))
            elif func == 'getQuantityString':
                d['args'].add('q+%d' % max(0, extra - 1))
        if r['type'] == 'plurals' and func == 'getQuantityString':
            d['args'].add('q+%d' % max(0, extra - 1))
        if r['type'] == 'array':
            d['elem'].add({'getStringArray': 'string', 'getIntArray': 'integer', 'obtainTypedArray': 'typed(ref?)',
                           'getTextArray': 'text', 'stringArrayResource': 'string', 'integerArrayResource': 'integer'}.get(func, func or '?'))

# indirect resource holders (missing classes referenced instead of R)
holders = collections.OrderedDict()
for rel, f in F.items():
    for m in re.finditer(r'(?<![\w.])(StringRes|DrawableRes|ColorRes|DimenRes)\.([A-Za-z_]\w*)', f['code']):
        full = f['imports'].get(m.group(1), m.group(1))
        key = ('holder:' + m.group(1), m.group(2), full)
        d = holders.setdefault(key, dict(n=0, users=collections.Counter()))
        d['n'] += 1
        d['users'][f['short']] += 1

vlines = []
for (t, n, rp), d in vals.items():
    ex = d['users'].most_common(1)[0][0]
    hint = ''
    if t in ('string', 'plurals'):
        # an argument count guessed from a callee's name ("format...") yields to a plain getString use of the text
        a = sorted(x for x in d['args'] - {'0'} if not ('(' in x and '0' in d['args']))
        if a:
            hint = 'fmt args=' + ','.join(a)
        elif d['args']:
            hint = 'plain'
    elif t == 'array':
        hint = 'elem=' + ','.join(sorted(d['elem']))
    vlines.append((t, n, P(rp), str(d['n']), shortu(ex), hint))
for (t, n, full), d in holders.items():
    vlines.append((t, n, full + ' (class missing)', str(d['n']), shortu(d['users'].most_common(1)[0][0]), 'indirect id holder; maps to an R.%s value' % ('string' if 'String' in t else 'drawable' if 'Drawable' in t else 'color')))
order = {t: i for i, t in enumerate(VAL_TYPES)}
vlines.sort(key=lambda x: (order.get(x[0], 99), x[2], x[1]))
tc = collections.Counter(v[0] for v in vlines)
fw = sum(1 for v in vlines if v[5].startswith('fmt'))
android_refs = sum(1 for r in refs if r['rpkg'] == 'android')
vh = ['# values.tsv  rows=%d (distinct type+name+rpkg)  by type: %s  strings with format args=%d  (framework android.R refs excluded: %d)'
      % (len(vlines), ' '.join('%s=%d' % kv for kv in sorted(tc.items(), key=lambda kv: order.get(kv[0], 99))), fw, android_refs),
      '# rpkg codes as in layouts.tsv (app=com.qtr.hardeesburger.fastfood, sdk=com.pelrolia.sdk, rider=com.app.ridertrackinglibrary, core=t.tc.mtm.app.core.dialogs, ctpush=com.clevertap.android.pushsdk, dlg=t.tc.mtm.slky.cegcp.dialogs [implicit same-package R]); example_user = class/file with most uses (naming as in layouts.tsv user column)',
      '# hint: strings: fmt args=N -> getString(R.string.x, a1..aN) seen with N extra args; N(fn) -> getString(x) is the format string of fn (String.format / a format helper) that gets N more args; q+N -> getQuantityString(id, qty, N args); "plain" = only ever read via getString(id) without args. arrays: elem type from getStringArray/getIntArray/obtainTypedArray',
      '# comments and string literals are ignored (a getString(R.string...) text inside a string literal is not counted)',
      '# columns: type\tname\trpkg\tuses\texample_user\thint']
with open(os.path.join(OUT, 'values.tsv'), 'w') as fo:
    fo.write('\n'.join(vh) + '\n')
    for v in vlines:
        fo.write('\t'.join(v) + '\n')
print('values', len(vlines), tc)

# ================================================================ ids-without-layout.tsv
byid = collections.defaultdict(list)
for l in lines:
    if l[2] != '-':
        byid[(l[0], l[2])].append(l)
ilines = []
for (rp, idn), ls in sorted(byid.items()):
    if all(l[1] == '?' for l in ls):
        cands = set()
        for l in ls:
            m = re.search(r'cand=([^;]*)', l[6])
            if m:
                cands |= set(x for x in m.group(1).split('|') if not x.startswith('+'))
        cls = sorted(set(l[3] for l in ls if l[3] != '-'))
        ilines.append((rp, idn, ','.join(cls) or '-', ','.join(sorted(set(l[4] for l in ls)))[:200],
                       '+'.join(sorted(set(l[5] for l in ls))), '|'.join(sorted(cands)[:4])))
fv_only = sum(1 for x in ilines if set(x[4].split('+')) <= {'FV', 'REF', 'REF:idcheck'})
ih = ['# ids-without-layout.tsv  ids=%d (every use of the id has layout ?)  of which only findViewById/plain refs=%d' % (len(ilines), fv_only),
      '# these ids are looked up in classes that inflate several layouts (or none visible); candidates are the layouts that class inflates. rpkg codes as in layouts.tsv',
      '# columns: rpkg\tid\tview_class(es)\tusers\thow\tcandidate_layouts']
with open(os.path.join(OUT, 'ids-without-layout.tsv'), 'w') as fo:
    fo.write('\n'.join(ih) + '\n')
    for x in ilines:
        fo.write('\t'.join(x) + '\n')
print('ids-without-layout', len(ilines), fv_only)

json.dump([dict(rel=r['rel'], type=r['type'], name=r['name'], rpkg=r['rpkg']) for r in refs], open('target/res-gen/scan/refs.json','w'))
# simple name -> FQN from imports and definitions
fq = collections.defaultdict(collections.Counter)
for rel, f in F.items():
    for s, full in f['imports'].items():
        fq[s][full] += 1
    for sc in f['scopes']:
        fq[sc[2]][f['pkg'] + '.' + sc[4]] += 5
json.dump({k: v.most_common(1)[0][0] for k, v in fq.items()}, open('target/res-gen/scan/fqn.json','w'))
