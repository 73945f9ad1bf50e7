# exec'd by polish.py (in gen.py) and by verify.py: the code's view of which views it clicks and which text fields it
# reads, by view name (field/variable) or id, and the texts it sets on them. Uses code_files, SCAN (the scanner's
# layouts.tsv), BALL and walk (bindings.py) and PIN_ID (numids_map.py: the ids that the code gives as numbers).
def _camel(s):
    return re.sub(r'_([a-z0-9])', lambda m: m.group(1).upper(), s)


CLICK_IDS, CLICK_NAMES, NAME_IDS, TEXT_BY_NAME = set(), set(), collections.defaultdict(set), {}
READ_IDS, READ_NAMES = set(), set()
_CLICK = r'\s*[?!]*\s*\)?\s*\.\s*(?:setOnClickListener|setOnSingleClickListener|setSafeOnClickListener)\b'
# a text field's content read (getText(), Kotlin's .text but not .text = ...) or heard as it is typed
_READ = r'\s*[?!]*\s*\)?\s*\.\s*(?:getText\s*\(\s*\)|text\b(?!\s*=[^=])|addTextChangedListener|doAfterTextChanged|doOnTextChanged|setOnEditorActionListener)'
_NUMBERED = {int(v, 16): n for n, v in PIN_ID.items()}   # ids the code gives as numbers (@OnClick({2131...}), clickIds)


def _ids(text):
    """The ids named in a list of ids: R.id.x (fully qualified or not) and numbers."""
    return set(re.findall(r'R\.id\.(\w+)', text)) | {_NUMBERED[int(n)] for n in re.findall(r'\b\d{10}\b', text) if int(n) in _NUMBERED}


def _getter(n):
    return n[3].lower() + n[4:] if re.match(r'get[A-Z]', n) else n


for _, _t in code_files():
    for _m in re.finditer(r'@OnClick\s*\(([^)]*)\)', _t):
        CLICK_IDS.update(_ids(_m.group(1)))
    CLICK_IDS.update(re.findall(r'R\.id\.(\w+)\s*\)' + _CLICK, _t))
    # hand-written *_ViewBinding classes: a view looked up for a method, by id or from an array of ids
    CLICK_IDS.update(re.findall(r'findRequiredView\(\s*\w+\s*,\s*(?:[\w.]*\.)?R\.id\.(\w+)\s*,\s*"[^"]*method', _t))
    for _a in re.findall(r'findRequiredView\(\s*\w+\s*,\s*(\w+)\[\w+\]\s*,\s*"[^"]*method', _t):
        for _m in re.finditer(r'\b' + _a + r'\s*=\s*\{([^}]*)\}', _t):
            CLICK_IDS.update(_ids(_m.group(1)))
    for _n in re.findall(r'(\w+)(?:\(\))?' + _CLICK, _t):
        CLICK_NAMES.add(_getter(_n))
    for _m in re.finditer(r'@On(?:TextChanged|EditorAction)\s*\(([^)]*)\)', _t):
        READ_IDS.update(_ids(_m.group(1)))
    READ_IDS.update(re.findall(r'R\.id\.(\w+)\s*\)' + _READ, _t))
    for _n in re.findall(r'(\w+)(?:\(\))?' + _READ, _t):
        READ_NAMES.add(_getter(_n))
    for _m in re.finditer(r'@BindView\(\s*(?:[\w.]*\.)?R\.id\.(\w+)\s*\)\s*(?:@\w+\s+)*(?:[\w.<>]+\s+)+(\w+)\s*;', _t):
        NAME_IDS[_m.group(2)].add(_m.group(1))
    for _m in re.finditer(r'\b(\w+)\s*(?::\s*[\w.<>?]+\s*)?=\s*[^;=\n]*?findViewById\s*(?:<[\w.?]+>)?\s*\(\s*R\.id\.(\w+)', _t):
        NAME_IDS[_m.group(1)].add(_m.group(2))
    for _m in re.finditer(r'(\w+)\s*[?!]*\s*\.\s*(?:setText\s*\(|text\s*=|setHint\s*\(|hint\s*=)\s*(?:[\w.()]*getString\s*\()?\s*R\.string\.(\w+)', _t):
        TEXT_BY_NAME.setdefault(_m.group(1), _m.group(2))
for _line in open(SCAN + '/layouts.tsv'):
    _r = _line.split('\t')
    if len(_r) > 5 and _r[5].startswith('OC'):
        CLICK_IDS.add(_r[2])
for _sp in BALL.values():
    for _n in walk(_sp.items):
        if _n.var:
            NAME_IDS[_n.var].add(_n.id)
_GENERIC = {'view', 'itemView', 'root', 'it', 'this', 'v', 'holder', 'binding', 'rootView', 'mView', 'parent'}
CLICK_NAMES -= _GENERIC
READ_NAMES -= _GENERIC
ID_NAMES = collections.defaultdict(set)   # id -> names the code calls its view by
for _n, _ids_of in NAME_IDS.items():
    for _i in _ids_of:
        ID_NAMES[_i].add(_n)


def names_of(idn):
    return {idn, _camel(idn)} | ID_NAMES.get(idn, set())


def clicked(idn):
    return bool(idn) and (idn in CLICK_IDS or bool(names_of(idn) & CLICK_NAMES))


def read(idn):
    return bool(idn) and (idn in READ_IDS or bool(names_of(idn) & READ_NAMES))


def hinted(idn):
    """A text field the code reads, unless its id is letters and a number only (et1..et4: the boxes of a code, one digit
    each, have no words to give)."""
    return read(idn) and not re.fullmatch(r'[a-z]+\d+', idn)
