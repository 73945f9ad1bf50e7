import json, re, os, collections, sys
out = sys.argv[1] if len(sys.argv) > 1 else 'target/res-gen/out'
refs = json.load(open('target/res-gen/scan/refs.json'))
R = {}
def load(pkg):
    if pkg in R: return R[pkg]
    p = os.path.join(out, pkg.replace('.', '/'), 'R.java')
    d = collections.defaultdict(dict)
    if os.path.exists(p):
        cur = None
        for line in open(p):
            m = re.match(r'\s*public static final class (\w+)', line)
            if m: cur = m.group(1); continue
            m = re.match(r'\s*public static final int(\[\])? (\w+)\s*=\s*(0x[0-9a-f]+)?', line)
            if m and cur: d[cur][m.group(2)] = m.group(3)
    else:
        d = None
    R[pkg] = d
    return d
miss = collections.Counter(); nopkg = collections.Counter(); where = collections.defaultdict(set)
for r in refs:
    pkg = r['rpkg']
    if pkg == 'android': continue
    d = load(pkg)
    if d is None:
        nopkg[pkg] += 1; where[pkg].add(r['rel']); continue
    if r['name'] not in d.get(r['type'], {}):
        miss[(pkg, r['type'], r['name'])] += 1; where[(pkg, r['type'], r['name'])].add(r['rel'])
print('refs', len(refs), 'missing names', len(miss), 'refs to packages without R', sum(nopkg.values()))
for k, v in sorted(nopkg.items()): print('  no R package:', k, v, sorted(where[k])[:3])
for k, v in sorted(miss.items()): print('  missing:', k, v, sorted(where[k])[:2])
# pinned numbers
exec(open('build/res/numids_map.py').read())
app = load('com.qtr.hardeesburger.fastfood')
bad = [(n, v, app['id'].get(n)) for n, v in PIN_ID.items() if app['id'].get(n) != v]
bad += [(n, v, app[t].get(n)) for t, n, v in PIN_OTHER if app[t].get(n) != v]
print('pinned', len(PIN_ID) + len(PIN_OTHER), 'wrong', bad)
# hand-written ViewBinding classes and data-binding Impls run against the generated layouts
import subprocess
bc = subprocess.run(['python3', 'build/res/bindcheck.py'], capture_output=True, text=True)
print(bc.stdout.rstrip() + bc.stderr.rstrip())
# polish.py's rules, with its view of what the code clicks and reads (clicks.py): a clicked view shows a word (text,
# hint or description) and is 48dp high at least; a text field that the code reads has a hint (clicks.hinted); the iOS switch keeps its size
import xml.etree.ElementTree as ET
_gen = open('build/res/gen.py').read()
exec(_gen[:_gen.index('# ------------------------------------------------------------------ layout model')])
exec(open('build/res/bindings.py').read())
BALL = parse_all(SRC)
exec(open('build/res/clicks.py').read())
AN = '{http://schemas.android.com/apk/res/android}'


def _dp(v):
    m = re.fullmatch(r'(\d+(?:\.\d+)?)dp', v or '')
    return float(m.group(1)) if m else 0


rules = []
for f in sorted(glob.glob(RES + '/layout/*.xml')):
    root = ET.parse(f).getroot()
    for e in root.iter():
        idn = (e.get(AN + 'id') or '').split('/')[-1]
        c = e.tag.split('.')[-1]
        where = '%s: %s' % (os.path.basename(f)[:-4], idn or c)
        if c == 'SwitchView' and (e.get(AN + 'layout_width'), e.get(AN + 'layout_height')) != ('wrap_content', 'wrap_content'):
            rules.append(where + ': switch without its own size')
        if e.tag in ('include', 'merge', 'requestFocus') or (e is root and c in ('View', 'ImageView')):
            continue   # a layout's root keeps its size and type
        if clicked(idn):
            if not any(e.get(AN + a) for a in ('text', 'hint', 'contentDescription')):
                rules.append(where + ': clicked without a word')
            if max(_dp(e.get(AN + 'layout_height')), _dp(e.get(AN + 'minHeight'))) < 48:
                rules.append(where + ': clicked, under 48dp high')
        if 'EditText' in chain(c) and hinted(idn) and not e.get(AN + 'hint'):
            rules.append(where + ': text field read without a hint')
print('layout rules broken', len(rules))
for r in rules: print('  ' + r)
sys.exit(1 if miss or nopkg or bad or bc.returncode or rules else 0)
