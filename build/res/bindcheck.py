#!/usr/bin/env python3
"""Run every hand-written ViewBinding's bind() (as parsed by bindings.py) against the generated layouts:
root type, each id found under the root (findChildViewById order) with an assignable view type, includes
checked against their own binding. Prints problems; exit 1 if any."""
import os, re, sys, copy
import xml.etree.ElementTree as ET

SRC = 'src/main/java'
RES = 'src/main/res/layout'
g = {}
gen = open('build/res/gen.py').read()
exec(gen[:gen.index('# ------------------------------------------------------------------ layout model')].replace(
    "fqn = json.load", "fqn = {} or json.load"), g)
chain = g['chain']
exec(open('build/res/bindings.py').read())
AN = '{http://schemas.android.com/apk/res/android}'
ALL = parse_all(SRC)
USED = used_specs(ALL)
cache = {}


def load(name):
    if name not in cache:
        p = os.path.join(RES, name + '.xml')
        cache[name] = ET.parse(p).getroot() if os.path.exists(p) else None
    if cache[name] is None:
        return None
    root = copy.deepcopy(cache[name])
    expand(root)
    return root


def expand(el):
    for i, ch in enumerate(list(el)):
        if ch.tag == 'include':
            lay = ch.get('layout', '').split('/')[-1]
            sub = load(lay)
            if sub is None:
                continue
            if ch.get(AN + 'id'):
                sub.set(AN + 'id', ch.get(AN + 'id'))
            el.remove(ch)
            el.insert(i, sub)
        else:
            expand(ch)


def idof(el):
    return (el.get(AN + 'id') or '').split('/')[-1]


def find_self_or_desc(el, idn):
    if idof(el) == idn:
        return el
    for ch in el:
        r = find_self_or_desc(ch, idn)
        if r is not None:
            return r
    return None


def find_child(root, idn):
    for ch in root:
        r = find_self_or_desc(ch, idn)
        if r is not None:
            return r
    return None


def ok_type(el, want):
    if not want:
        return True
    w = want.split('.')[-1]
    have = el.tag.split('.')[-1]
    return w == 'View' or w in chain(have)


def check(sp, root, where, out):
    if sp.root and not ok_type(root, sp.root):
        out.append('%s: root <%s> is not a %s' % (where, root.tag, sp.root))
    for n in sp.items:
        check_node(n, root, where, out)


def check_node(n, parent, where, out):
    el = find_child(parent, n.id)
    if el is None:
        out.append('%s: id %s not found' % (where, n.id))
        return
    if n.include:
        isp = ALL.get(n.include)
        if isp:
            check(isp, el, '%s>%s(%s)' % (where, n.id, isp.layout), out)
        return
    if not ok_type(el, n.type):
        out.append('%s: %s is <%s>, read as %s' % (where, n.id, el.tag, n.type))
    for ch in n.children:
        check_node(ch, el, '%s>%s' % (where, n.id), out)


problems = []
for k, sp in sorted(USED.items()):
    if not sp.own_layout:
        continue
    root = load(sp.layout)
    if root is None:
        problems.append('%s: layout %s missing' % (k, sp.layout))
        continue
    check(sp, root, '%s(%s)' % (k, sp.layout), problems)
# data-binding Impls: root tag, every id slot's view assignable to its cast, includes carry their root tag
import glob
ndb = 0
for path in sorted(glob.glob(SRC + '/**/databinding/*BindingImpl.java', recursive=True)):
    t = open(path).read()
    base = os.path.basename(path)[:-len('Impl.java')]
    bp = os.path.join(os.path.dirname(path), base + '.java')
    lm = re.search(r'R\.layout\.(\w+)', open(bp).read()) if os.path.exists(bp) else None
    lay = lm.group(1) if lm else re.sub(r'(?<=[a-z0-9])([A-Z])', r'_\1', base[:-len('Binding')]).lower()
    root = load(lay)
    where = '%s(%s)' % (base, lay)
    ndb += 1
    if root is None:
        problems.append(where + ': layout missing')
        continue
    if root.get(AN + 'tag') != 'layout/%s_0' % lay:
        problems.append('%s: root tag %s' % (where, root.get(AN + 'tag')))
    casts = {int(m.group(2)): m.group(1) for m in re.finditer(r'\(\s*([\w.]+)\s*\)\s*bindings\[(\d+)\]', t)}
    if 0 in casts and not ok_type(root, casts[0]):
        problems.append('%s: root <%s> read as %s' % (where, root.tag, casts[0]))
    for m in re.finditer(r'sViewsWithIds\.put\(\s*R\.id\.(\w+)\s*,\s*(\d+)\)', t):
        el = find_self_or_desc(root, m.group(1))
        c = casts.get(int(m.group(2)))
        if el is None:
            problems.append('%s: id %s not found' % (where, m.group(1)))
        elif c and not c.endswith('Binding') and not ok_type(el, c):
            problems.append('%s: %s is <%s>, read as %s' % (where, m.group(1), el.tag, c))
    for m in re.finditer(r'setIncludes\(\s*\d+\s*,\s*new String\[\]\s*\{([^}]*)\}', t):
        for inc in re.findall(r'"(\w+)"', m.group(1)):
            if not any(e.get(AN + 'tag') == 'layout/%s_0' % inc for e in root.iter()):
                problems.append('%s: include %s (tag layout/%s_0) not found' % (where, inc, inc))
print('data-binding layouts checked', ndb)
print('bindings checked', sum(1 for s in USED.values() if s.own_layout), 'problems', len(problems))
for p in problems:
    print('  ' + p)
sys.exit(1 if problems else 0)
