#!/bin/bash
# Runs tests on a copy of the work tree (/tmp/rt) with every test compiled in, one run at a time.
# Usage: bash build/rt.sh 'StartJobs' (surefire -Dtest pattern: 'StartJobs#guestSkipsLoginToHome', '*Jobs', 'AppStart'; default AppStart)
# Log: /tmp/rt-logs/<time>-<pattern>.log; prints the test summary and the first failures.
set -u
T=${1:-AppStart}
mkdir -p /tmp/rt-logs
L=/tmp/rt-logs/$(date +%H%M%S)-$(echo "$T" | tr -c 'A-Za-z0-9.\n' '_').log
exec 9>/tmp/rt.lock; echo "rt: waiting for the runner lock..."; flock 9
cd /work/main
if [ ! -d /tmp/rt/.git ]; then git clone -q /work/main /tmp/rt; fi
rsync -a --delete --exclude /target --exclude /target-check --exclude /target-settle --exclude /.git /work/main/ /tmp/rt/
cd /tmp/rt
sed -i 's#<testExcludes>.*</testExcludes>##' pom.xml
timeout 1500 mvn -B -o test -Dtest="$T" -Dsurefire.failIfNoSpecifiedTests=false > "$L" 2>&1
echo "rt: exit $? log $L"
grep -E '^e: |Tests run:|COMPILATION ERROR|\.(java|kt):\[?[0-9]+.*error|ERROR\] +[A-Za-z]+\.[a-z]' "$L" | head -40
