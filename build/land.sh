#!/bin/bash
# Lead's landing: commit the work tree, settle pending in a clean clone, run .ci/run there, amend pending.
set -euo pipefail
cd "$(dirname "$0")/.."
MSG=${1:-"Work in progress"}
bash build/res/run.sh > /tmp/res-run.log 2>&1 || { echo "res/run.sh reported problems:"; tail -5 /tmp/res-run.log; }
git add -A && git commit -q -m "$MSG" || true
while :; do for s in 1 2 3; do exec 9>/tmp/rt.slot$s; flock -n 9 && break 2; done; sleep 10; done  # a runner slot (build/rt.sh)
C=/tmp/ci-clone; rm -rf $C; git clone -q . $C; ln -sfn /work/shared /tmp/shared
cd $C
mvn -B -q generate-sources > /tmp/land-gen.log 2>&1 || { tail -30 /tmp/land-gen.log; exit 1; }
mkdir -p target-check; cp /work/main/target-check/*.log target-check/ 2>/dev/null || true
python3 build/settle.py ${GROW:-} | tail -3
cp build/pending.txt /work/main/build/pending.txt
cd /work/main && git add build/pending.txt && git commit -q --amend --no-edit
cd $C && git checkout -q . && cp /work/main/build/pending.txt build/pending.txt
bash .ci/run > /tmp/land-ci.log 2>&1 && echo CI-GREEN || { echo CI-RED; grep -E 'ERROR|FAIL|Tests run' /tmp/land-ci.log | head -30; }
