#!/bin/bash
# Regenerate src/main/res from the code and check it (RES generator; see the comments at the top of gen.py).
# scan.py: R refs, ids/types per layout -> target/res-gen/scan; gen.py (+bindings.py, genvalues.py, numids_map.py,
# strings.tsv, polish.py + clicks.py): rewrites src/main/res; aapt.sh: test aapt run -> target/res-gen/out; verify.py: every R ref
# resolves, pinned numbers, bindcheck.py (view/data-binding classes against the layouts), polish.py's rules (clicks.py). Needs target/aar and target/fwx.
set -e
cd "$(dirname "$0")/../.."
# one run at a time (helpers and the landing may start it together)
exec 9>/tmp/res-run.lock; flock 9
mkdir -p target/res-gen/scan
python3 build/res/scan.py > target/res-gen/scan.log
python3 build/res/gen.py
bash build/res/aapt.sh
python3 build/res/verify.py
