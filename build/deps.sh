#!/bin/bash
# Regenerates the dependency list in pom.xml (between deps:begin/end) from build/top.txt.
set -euo pipefail; cd "$(dirname "$0")"
python3 flatten.py top.txt > /tmp/deps.xml
python3 - <<'PY'
import re
p='../pom.xml'; s=open(p).read(); d=open('/tmp/deps.xml').read()
s=re.sub(r'(<!-- deps:begin[^\n]*\n).*?(<!-- deps:end -->)',lambda m:m.group(1)+d+m.group(2),s,flags=re.S)
open(p,'w').write(s)
PY
