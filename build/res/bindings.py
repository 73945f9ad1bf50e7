# exec'd by gen.py (uses SRC, L, layouts, snake, report, fqn) and by bindcheck.py (standalone parse only).
# Reads every hand-written ViewBinding class (Java or Kotlin; not the data-binding Impls) and derives the
# layout its bind() expects: root type (cast of the root), each id it looks up with the type it is read as,
# <include android:id> for each field that is a nested binding (XBinding.bind(view)), and views nested under
# another looked-up view (lookups on a child view or on an inner class built from one).
import os, re, collections

ABSTRACT = {'ViewGroup': 'android.widget.LinearLayout', 'android.view.ViewGroup': 'android.widget.LinearLayout',
            'CompoundButton': 'androidx.appcompat.widget.SwitchCompat',
            'android.widget.CompoundButton': 'androidx.appcompat.widget.SwitchCompat',
            'AbsListView': 'android.widget.ListView', 'AdapterView': 'android.widget.ListView'}
SRC_ROOT = globals().get('SRC', 'src/main/java')
ID_RE = r'(?:[\w.]*\bR)\.id\.(\w+)'


def _block(code, start):
    """Text of the {...} block or Kotlin `= expr` body of the function whose signature ends at start."""
    m = re.match(r'\s*(?::\s*[\w.<>?]+\s*)?(?:throws\s+[\w.,\s]+)?([={])', code[start:])
    if not m:
        return ''
    i = start + m.end() - 1
    if code[i] == '=':
        depth, j = 0, i + 1
        while j < len(code):
            c = code[j]
            if c in '([{':
                depth += 1
            elif c in ')]}':
                if depth == 0:
                    return code[i:j]
                depth -= 1
            elif c == '\n' and depth == 0 and code[i + 1:j].strip():
                return code[i:j]
            j += 1
        return code[i:]
    depth = 0
    for j in range(i, len(code)):
        if code[j] == '{':
            depth += 1
        elif code[j] == '}':
            depth -= 1
            if depth == 0:
                return code[i:j + 1]
    return code[i:]


def _imports(code, pkg):
    imp = {}
    for m in re.finditer(r'^import\s+([\w.]+)(?:\s+as\s+(\w+))?', code, re.M):
        imp[m.group(2) or m.group(1).split('.')[-1]] = m.group(1)
    return imp


def _qual(t, imp, pkg, local_classes=()):
    t = (t or '').strip().rstrip('?').strip()
    t = re.sub(r'<.*>$', '', t)
    if not t:
        return None
    if '.' in t:
        return t
    if t in imp:
        return imp[t]
    if t in local_classes:
        return t
    if t in ('View', 'ViewGroup', 'ViewStub'):
        return 'android.view.' + t
    if pkg and t[:1].isupper() and SRC_ROOT and os.path.exists(os.path.join(SRC_ROOT, pkg.replace('.', '/'), t + '.java')) \
            or pkg and SRC_ROOT and os.path.exists(os.path.join(SRC_ROOT, pkg.replace('.', '/'), t + '.kt')):
        return pkg + '.' + t
    return t  # same package or framework simple name; resolved by the writer


def _args(s):
    """Split a call's argument text at top-level commas."""
    out, depth, cur = [], 0, ''
    for c in s:
        if c in '([{':
            depth += 1
        elif c in ')]}':
            depth -= 1
        if c == ',' and depth == 0:
            out.append(cur.strip())
            cur = ''
            continue
        cur += c
    if cur.strip():
        out.append(cur.strip())
    return out


def _call_args(code, open_pos):
    depth = 0
    for j in range(open_pos, len(code)):
        if code[j] == '(':
            depth += 1
        elif code[j] == ')':
            depth -= 1
            if depth == 0:
                return code[open_pos + 1:j]
    return ''


def _ctor_params(code, name):
    """[(param name, type)] of a class's constructor (Java ctor or Kotlin primary constructor)."""
    for pat in (r'class\s+' + name + r'\b[^({]*?(?:constructor\s*)?\(', r'(?<![\w.])' + name + r'\s*\((?=[^)]*\)\s*\{)'):
        m = re.search(pat, code)
        if not m:
            continue
        ps = []
        for a in _args(_call_args(code, m.end() - 1)):
            a = re.sub(r'@\w+(\([^)]*\))?\s*', '', a).strip()
            km = re.match(r'(?:(?:private|public|internal|protected)\s+)?(?:val|var)?\s*(\w+)\s*:\s*([\w.<>?]+)', a)
            if km:
                ps.append((km.group(1), km.group(2)))
                continue
            jm = re.match(r'(?:final\s+)?([\w.<>]+)\s+(\w+)$', a)
            if jm:
                ps.append((jm.group(2), jm.group(1)))
        return ps
    return []


def _field_type(code, name):
    m = re.search(r'(?:public|private|protected)?\s*(?:final\s+)?([\w.<>]+)\s+' + name + r'\s*;', code)
    if m and m.group(1) not in ('return', 'new'):
        return m.group(1)
    m = re.search(r'va[lr]\s+' + name + r'\s*:\s*([\w.<>?]+)', code)
    return m.group(1) if m else None


class Node:
    def __init__(self, idn, typ=None, include=None):
        self.id, self.type, self.include, self.children, self.var = idn, typ, include, [], None

    def __repr__(self):
        return '%s:%s%s%s' % (self.id, self.type, ' inc=' + self.include if self.include else '',
                              self.children and ' ' + repr(self.children) or '')


class Spec:
    def __init__(self, cls, rel):
        self.cls, self.rel, self.layout, self.root, self.items, self.rpkg = cls, rel, None, None, [], None


def parse_binding(code, rel):
    pm = re.search(r'^package\s+([\w.]+)', code, re.M)
    pkg = pm.group(1) if pm else ''
    imp = _imports(code, pkg)
    cm = re.search(r'class\s+(\w+)[^{]*?(?:implements\s+(?:[\w.]+\s*,\s*)*(?:androidx\.viewbinding\.)?ViewBinding\b|:\s*(?:androidx\.viewbinding\.)?ViewBinding\b)', code, re.S)
    if not cm:
        return None
    sp = Spec(cm.group(1), rel)
    lm = re.search(r'R\.layout\.(\w+)', code)
    sp.layout = lm.group(1) if lm else None
    sp.own_layout = bool(lm)
    sp.pkg = pkg
    inner = set(re.findall(r'class\s+(\w+)', code)) - {sp.cls}
    # root variable: parameter of bind(View x) or of the private constructor taking the inflated root
    bm = re.search(r'(?:static\s+\w+\s+|fun\s+)bind\s*\(\s*(?:@\w+\s+)*(?:final\s+)?(?:View\s+(\w+)|(\w+)\s*:\s*View)\s*\)', code)
    if bm:
        rv = bm.group(1) or bm.group(2)
        body = _block(code, bm.end())
    else:
        km = re.search(r'(?<![\w.])' + sp.cls + r'\s*\(\s*(?:final\s+)?View\s+(\w+)\s*\)\s*\{', code)
        if not km:
            return sp
        rv = km.group(1)
        body = _block(code, km.end() - 1)
    nodes = {}      # id -> Node
    var2id = {}     # local variable -> id of the view it holds
    parent = {}     # id -> parent id (None = root)
    order = []

    def add(idn, typ, par, include=None):
        n = nodes.get(idn)
        if not n:
            n = nodes[idn] = Node(idn)
            parent[idn] = par
            order.append(idn)
        t = _qual(ABSTRACT.get(typ, typ), imp, pkg, inner) if typ else None
        if t and t not in ('android.view.View', 'View') or not n.type:
            n.type = t or n.type
        if include:
            n.include = include
        return n

    # --- root casts: (Type) rv
    for m in re.finditer(r'\(\s*([\w.]+)\s*\)\s*' + rv + r'\b(?!\s*\.)|\b' + rv + r'\s+as\??\s+([\w.]+)', body):
        if (m.group(1) or m.group(2)) not in ('View', 'android.view.View'):
            sp.root = _qual(m.group(1) or m.group(2), imp, pkg)
    gm = re.search(r'(?:public\s+)(?:@\w+\s+)*([\w.]+)\s+getRoot\s*\(|fun\s+getRoot\s*\(\s*\)\s*:\s*([\w.]+)', code)
    if not sp.root and gm and (gm.group(1) or gm.group(2)) not in ('View', 'android.view.View'):
        sp.root = _qual(gm.group(1) or gm.group(2), imp, pkg)
    # --- standard generated style: id = R.id.x; T v = [(T)] ViewBindings.findChildViewById(rv, id)
    cur = None
    for m in re.finditer(r'\bid\s*=\s*' + ID_RE + r'\s*;|([\w.<>]+)\s+(\w+)\s*=\s*(?:\(\s*([\w.]+)\s*\)\s*)?(?:[\w.]*ViewBindings\s*\.\s*)?findChildViewById\s*\(\s*' + rv + r'\s*,\s*id\s*\)|([\w.<>]+)\s+(\w+)\s*=\s*(?:\(\s*([\w.]+)\s*\)\s*)?' + rv + r'\s*\.\s*findViewById\s*\(\s*id\s*\)|([\w.]+)\s+(\w+)\s*=\s*(?:new\s+)?([\w.]+Binding)(?:\s*\.\s*bind)?\s*\(\s*(\w+)\s*\)', body):
        if m.group(1):
            cur = m.group(1)
        elif m.group(3) or m.group(6):
            decl, var, cast = (m.group(2), m.group(3), m.group(4)) if m.group(3) else (m.group(5), m.group(6), m.group(7))
            if cur:
                add(cur, cast or decl, None).var = var
                var2id[var] = cur
        elif m.group(10) and m.group(11) in var2id:
            idn = var2id[m.group(11)]
            nodes[idn].include = m.group(10).split('.')[-1]
    # --- findChildViewById(rv, R.id.x) with the id inline (Java or Kotlin, type from <T>, cast or declaration)
    for m in re.finditer(r'(?:(?:val|var)\s+(\w+)\s*(?::\s*([\w.]+)\??)?|([\w.<>]+)\s+(\w+))\s*=\s*(?:\(\s*([\w.]+)\s*\)\s*)?'
                         r'(?:[\w.]*ViewBindings\s*\.\s*)?findChildViewById(?:<([\w.]+)>)?\s*\(\s*' + rv + r'\s*,\s*' + ID_RE + r'\s*\)', body):
        var = m.group(1) or m.group(4)
        typ = m.group(5) or m.group(6) or m.group(2) or m.group(3)
        add(m.group(7), typ if typ not in ('val', 'var') else None, None).var = var
        var2id[var] = m.group(7)
    for m in re.finditer(r'(?:val|var)\s+(\w+)\s*(?::\s*[\w.?]+)?\s*=\s*([\w.]+Binding)\s*\.\s*bind\s*\(\s*(\w+)\s*!*\s*\)', body):
        if m.group(3) in var2id:
            nodes[var2id[m.group(3)]].include = m.group(2).split('.')[-1]
    # --- direct lookups: recv.findViewById[<T>](R.id.x)
    locals_ = {}     # Kotlin/Java local or inner-ctor param -> id of the view it holds
    inner_root = {}  # inner class name -> id of the view it is built from
    for m in re.finditer(r'(?:new\s+)?(\w+)\s*\(\s*' + rv + r'\s*\.\s*findViewById(?:<[\w.]+>)?\s*\(\s*' + ID_RE + r'\s*\)\s*\)', body):
        if m.group(1) in inner:
            inner_root[m.group(1)] = m.group(2)
    for m in re.finditer(r'(?:val|var|final)?\s*(?:([\w.]+)\s+)?(\w+)\s*=\s*(?:\(\s*([\w.]+)\s*\)\s*)?' + rv + r'\s*\.\s*findViewById(?:<([\w.]+)>)?\s*\(\s*' + ID_RE + r'\s*\)', body):
        locals_[m.group(2)] = m.group(5)
    for m in re.finditer(r'(?:\(\s*([\w.]+)\s*\)\s*)?\b(\w+)\s*\.\s*findViewById(?:<([\w.]+)>)?\s*\(\s*' + ID_RE + r'\s*\)', body):
        recv, idn = m.group(2), m.group(4)
        if recv == rv:
            par = None
        elif recv in locals_:
            par = locals_[recv]
        else:
            continue
        typ = m.group(1) or (m.group(3) if m.group(3) not in (None, 'View') else None)
        pre = body[:m.start()]
        fm = re.search(r'this\s*\.\s*(\w+)\s*=\s*$', pre)
        if not typ and fm:
            typ = _field_type(code, fm.group(1))
        vm = re.search(r'(?:final\s+)?([\w.<>]+)\s+\w+\s*=\s*$', pre)
        if not typ and vm and vm.group(1) not in ('val', 'var', 'return'):
            typ = vm.group(1)
        if not typ:  # argument of a constructor call: the parameter's type
            depth, j = 0, m.start() - 1
            while j >= 0:
                c = body[j]
                if c == ')':
                    depth += 1
                elif c == '(':
                    if depth == 0:
                        break
                    depth -= 1
                j -= 1
            if j >= 0:
                cn = re.search(r'(\w+)\s*$', body[:j])
                if cn:
                    idx = len(_args(body[j + 1:m.start()] + 'X')) - 1
                    ps = _ctor_params(code, cn.group(1))
                    if idx < len(ps):
                        typ = ps[idx][1]
        n = add(idn, typ, par)
        if typ and typ.split('.')[-1] in inner:
            n.type = None
    for icls, pid in inner_root.items():
        add(pid, None, None)
        ib = re.search(r'class\s+' + icls + r'\b', code)
        seg = _block(code, ib.end()) if ib else ''
        pm2 = re.search(icls + r'\s*\(\s*(?:final\s+)?View\s+(\w+)\s*\)', seg)
        if not pm2:
            continue
        for m in re.finditer(r'this\s*\.\s*(\w+)\s*=\s*(?:\(\s*([\w.]+)\s*\)\s*)?' + pm2.group(1) + r'\s*\.\s*findViewById\s*\(\s*' + ID_RE + r'\s*\)', seg):
            add(m.group(3), m.group(2) or _field_type(seg, m.group(1)), pid)
    # --- tree
    for idn in order:
        par = parent[idn]
        if par and par in nodes:
            nodes[par].children.append(nodes[idn])
        else:
            sp.items.append(nodes[idn])
    return sp


def parse_all(src):
    specs = {}
    for root, _, names in sorted(os.walk(src)):
        for nm in sorted(names):
            if not nm.endswith(('.java', '.kt')) or nm.endswith('Impl.java'):
                continue
            p = os.path.join(root, nm)
            code = open(p, errors='replace').read()
            if 'ViewBinding' not in code or 'ViewDataBinding' in code:
                continue
            sp = parse_binding(code, os.path.relpath(p, src))
            if sp and (sp.items or sp.root or sp.layout):
                if sp.cls in specs:
                    print('bindings: two classes named', sp.cls, specs[sp.cls].rel, sp.rel)
                specs[sp.cls] = sp
    # layouts of bindings without an inflate(): the include that uses them, else the class name
    for sp in specs.values():
        if not sp.layout:
            sp.layout = re.sub(r'(?<=[a-z0-9])([A-Z])', r'_\1', sp.cls[:-len('Binding')]).lower()
    return specs


def walk(nodes):
    for n in nodes:
        yield n
        yield from walk(n.children)


def used_specs(specs):
    """Bindings with their own layout, plus those used as includes by such bindings (layout named after the class)."""
    inc = {n.include for sp in specs.values() for n in walk(sp.items) if n.include}
    return {k: sp for k, sp in specs.items() if sp.own_layout or k in inc}
