#!/bin/bash
# Full compile of everything (pending included) into target-check/, for counting errors.
# Writes target-check/{kotlin.log,java.log,summary.txt}. Serialized; reuses a result that
# finished while waiting. Needs one normal build first (target/cp.txt, target/classes).
cd "$(dirname "$0")/.." || exit 1
C=target-check; mkdir -p $C; start=$(date +%s.%N); touch -d "@$start" /tmp/check-start.$$
exec 9>/tmp/check.lock; flock 9
if [ -f $C/done.stamp ] && [ $C/done.stamp -nt /tmp/check-start.$$ ]; then
  rm -f /tmp/check-start.$$; echo "(result of a check that finished while waiting)"; cat $C/summary.txt; exit 0; fi
rm -f /tmp/check-start.$$
FW=/usr/share/android-framework-res/framework-res.apk
M2=~/.m2/repository
CP=$(cat target/cp.txt):target/classes
# R from the current res/
rm -rf $C/r $C/src $C/k $C/j $C/aside; mkdir -p $C/r $C/src $C/k $C/j
RPKGS=com.pelrolia.sdk:com.app.ridertrackinglibrary:t.tc.mtm.app.core.dialogs:t.tc.mtm.slky.cegcp.dialogs:com.clevertap.android.pushsdk
pkgs=(); res=()
for d in target/aar/*/; do pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); [ -d "$d/res" ] && res+=(-S "$d/res"); done
mkdir -p $C/ids/res/values
{ echo '<resources>'; { grep -rhoE '@\+?id/\w+' src/main/res target/aar/*/res 2>/dev/null || true; } | sed 's/.*\///' | sort -u |
  sed 's/.*/<item type="id" name="&"\/>/'; echo '</resources>'; } > $C/ids/res/values/ids.xml
if aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FW -I target/fwx/fwx.apk -S src/main/res "${res[@]}" \
   -S $C/ids/res --extra-packages "$RPKGS:$(IFS=:; echo "${pkgs[*]}")" -J $C/r > $C/aapt.log 2>&1; then AAPT=ok
else AAPT="FAILED (see $C/aapt.log; using target/generated-sources/r)"; cp -r target/generated-sources/r/. $C/r/; fi
mkdir -p $C/r/com/pelrolia/sdk; cp target/generated-sources/r/com/pelrolia/sdk/BR.java $C/r/com/pelrolia/sdk/ 2>/dev/null || true
cp -al src/main/java/. $C/src/; [ -d stubs ] && cp -al stubs/. $C/src/
KCP=$(ls $M2/org/jetbrains/kotlin/kotlin-compiler-embeddable/2.2.0/*.jar $M2/org/jetbrains/kotlin/kotlin-stdlib/2.2.0/kotlin-stdlib-2.2.0.jar \
  $M2/org/jetbrains/kotlin/kotlin-script-runtime/2.2.0/*.jar $M2/org/jetbrains/kotlin/kotlin-reflect/*/kotlin-reflect-*.jar \
  $M2/org/jetbrains/kotlin/kotlin-daemon-embeddable/2.2.0/*.jar $M2/org/jetbrains/intellij/deps/trove4j/*/*.jar \
  $M2/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.8*/*.jar $M2/org/jetbrains/annotations/13.0/*.jar 2>/dev/null | tr '\n' ':')
kc() { java -Xmx8g -Xss4m -cp "$KCP" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -jvm-target 17 -nowarn \
  -Xnullability-annotations=@android.annotation:warn -Xplugin=$M2/org/jetbrains/kotlin/kotlin-parcelize-compiler/2.2.0/kotlin-parcelize-compiler-2.2.0.jar \
  -cp "$CP" -d $C/k $C/src $C/r > $1 2>&1; }
kc $C/kotlin.raw
sed "s#$PWD/##g; s#$C/src/#src/main/java/#g" $C/kotlin.raw | grep -E '^(error|exception|src/)' > $C/kotlin.log
# So that javac sees the Kotlin classes, .kt files with errors are set aside (a few rounds) and the rest compiled.
mkdir -p $C/aside; : > $C/kt-aside.txt; cur=$C/kotlin.raw
for round in $(seq 1 12); do
  bad=$(sed -n "s#^$PWD/##; s#^$C/src/\(.*\.kt\):[0-9]*:[0-9]*: error.*#\1#p" $cur | sort -u)
  [ -z "$bad" ] && break
  for f in $bad; do [ -f $C/src/$f ] && { echo "src/main/java/$f" >> $C/kt-aside.txt; mkdir -p $C/aside/$(dirname $f); mv $C/src/$f $C/aside/$f; }; done
  rm -rf $C/k; mkdir -p $C/k; cur=$C/kotlin.r$round; kc $cur
done
# Kotlin-declared simple names of the files set aside (javac errors that only name them are dropped)
grep -rhoE '^\s*(public |internal |private |open |abstract |data |sealed |enum |annotation |inner |value |fun )*(class|object|interface) [A-Za-z0-9_]+' --include=*.kt $C/aside \
  | awk '{print $NF}' | sort -u > $C/kt-names.txt
find $C/src $C/r -name '*.java' > $C/javafiles.txt
javac -J-Xmx8g -J-Xss4m -proc:none -nowarn -Xmaxerrs 100000 -encoding UTF-8 -d $C/j -cp "$CP:$C/k" @$C/javafiles.txt > $C/java.raw 2>&1
python3 - "$C" <<'PY'
import re,sys,collections
C=sys.argv[1]; kt=set(open(C+'/kt-names.txt').read().split())
raw=open(C+'/java.raw',errors='replace').read().splitlines()
blocks=[];cur=None
for l in raw:
    if re.match(r'^\S.*\.java:\d+: error:',l): cur=[l];blocks.append(cur)
    elif cur is not None and not re.match(r'^\d+ errors?$',l): cur.append(l)
out=[]
for b in blocks:
    t='\n'.join(b)
    m=re.search(r'symbol:\s+class (\w+)',t) or re.search(r'package [\w.]+\.(\w+) does not exist',t)
    if m and m.group(1) in kt: continue
    out.append(t.replace(C+'/src/','src/main/java/'))
open(C+'/java.log','w').write('\n'.join(out)+'\n')
def part(p):
    p=p.replace('src/main/java/','')
    for pre,n in [('com/torlevex','A'),('com/pelrolia','B'),('com/app/ridertrackinglibrary','C'),('t/tc/mtm/slky/cegcp/dialogs','D'),
                  ('com/sydevan/me/ui/home/menu','E1'),('com/sydevan/me/ui','E2'),('stubs/','LIB'),(C+'/r','R')]:
        if p.startswith(pre): return n
    return 'F' if (p.startswith('com/sydevan') or p.startswith('app/') or p.startswith('com/akexorcist')) else 'other:'+p.split('/')[0]
cnt=collections.Counter(); files=collections.Counter()
kl=[l for l in open(C+'/kotlin.log') if l.startswith('src/') or l.startswith('error')]
for l in kl:
    m=re.match(r'^(\S+?\.kt):',l)
    if m: cnt['kotlin '+part(m.group(1))]+=1; files[m.group(1)]+=1
for t in out:
    m=re.match(r'^(\S+?\.java):',t)
    if m: cnt['java '+part(m.group(1))]+=1; files[m.group(1)]+=1
with open(C+'/summary.txt','w') as f:
    f.write('errors kotlin=%d java(filtered)=%d files-with-errors=%d\n'%(len(kl),len(out),len(files)))
    f.write('  (.kt files set aside so javac sees the rest: %d, listed in %s/kt-aside.txt)\n'%(len(open(C+'/kt-aside.txt').read().split()),C))
    for k,v in sorted(cnt.items()): f.write('  %-14s %6d\n'%(k,v))
PY
echo "aapt: $AAPT" >> $C/summary.txt; date >> $C/summary.txt
touch $C/done.stamp; cat $C/summary.txt
