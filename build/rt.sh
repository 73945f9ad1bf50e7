#!/bin/bash
# Runs tests on a copy of the work tree (/tmp/rt) with every test compiled in.
# Usage: bash build/rt.sh 'StartJobs' (surefire -Dtest pattern: 'StartJobs#guestSkipsLoginToHome', '*Jobs', 'AppStart'; default AppStart)
# RT_DIR=/tmp/rt-X runs in its own copy; at most three runs at once. The copy is of the clone this script is in. Reports: $RT_DIR/target/surefire-reports.
# Log: /tmp/rt-logs/<time>-<pattern>.log; prints the test summary and the first failures.
set -u
T=${1:-AppStart}
mkdir -p /tmp/rt-logs
L=/tmp/rt-logs/$(date +%H%M%S)-$(echo "$T" | tr -c 'A-Za-z0-9.\n' '_').log
R=${RT_DIR:-/tmp/rt}
L=${L%.log}-$(basename "$R").log
exec 8>"$R.lock"; flock 8
echo "rt: waiting for a runner slot..."
while :; do for s in 1 2 3; do exec 9>/tmp/rt.slot$s; flock -n 9 && break 2; done; sleep 10; done
SRC=$(cd "$(dirname "$0")/.." && pwd); cd "$SRC"
if [ ! -d "$R/.git" ]; then git clone -q "$SRC" "$R"; fi
rsync -a --delete --exclude /target --exclude /target-check --exclude /target-settle --exclude /.git "$SRC/" "$R/"
cd "$R"
sed -i 's#<testExcludes>.*</testExcludes>##' pom.xml
MAVEN_OPTS="${MAVEN_OPTS:-} -Xmx5g" timeout 1500 mvn -B -o test -Dtest="$T" -Dsurefire.failIfNoSpecifiedTests=false > "$L" 2>&1
echo "rt: exit $? log $L"
grep -E '^e: |Tests run:|COMPILATION ERROR|\.(java|kt):\[?[0-9]+.*error|ERROR\] +[A-Za-z]+\.[a-z]' "$L" | head -40
