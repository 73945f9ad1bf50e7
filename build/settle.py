#!/usr/bin/env python3
"""Settles build/pending.txt: compiles the non-pending sources as the build does, moves files
with errors to pending until the rest compiles. --grow first tries every pending file that had
no error in the last full check (target-check/); --all tries every file. Run after one normal build (target/cp.txt)."""
import os, re, subprocess, sys, glob, shutil
os.chdir(os.path.dirname(os.path.abspath(__file__)) + '/..')
M2 = os.path.expanduser('~/.m2/repository'); T = 'target-settle'
CP = open('target/cp.txt').read().strip() + ':target/classes'
KCP = ':'.join(sum((glob.glob(M2 + p) for p in [
    '/org/jetbrains/kotlin/kotlin-compiler-embeddable/2.2.0/*.jar', '/org/jetbrains/kotlin/kotlin-stdlib/2.2.0/kotlin-stdlib-2.2.0.jar',
    '/org/jetbrains/kotlin/kotlin-script-runtime/2.2.0/*.jar', '/org/jetbrains/kotlin/kotlin-reflect/*/kotlin-reflect-*.jar',
    '/org/jetbrains/kotlin/kotlin-daemon-embeddable/2.2.0/*.jar', '/org/jetbrains/intellij/deps/trove4j/*/*.jar',
    '/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.8*/*.jar', '/org/jetbrains/annotations/13.0/*.jar']), []))
PLUG = M2 + '/org/jetbrains/kotlin/kotlin-parcelize-compiler/2.2.0/kotlin-parcelize-compiler-2.2.0.jar'
R = 'target/generated-sources/r'
alls = sorted(subprocess.run(['git', 'ls-files', '-co', '--exclude-standard', 'src/main/java', 'stubs'],
                             capture_output=True, text=True).stdout.split())
alls = [f for f in alls if f.endswith(('.java', '.kt')) and os.path.exists(f)]
pending = set(l.strip() for l in open('build/pending.txt') if l.strip()) if os.path.exists('build/pending.txt') else set()
pending &= set(alls)
if '--all' in sys.argv:
    pending = set()
elif '--grow' in sys.argv:
    bad = set()
    for log in ['target-check/kotlin.log', 'target-check/java.log']:
        for l in open(log, errors='replace'):
            m = re.match(r'^((?:src/main/java|stubs)/\S+?\.(?:kt|java)):', l)
            if m: bad.add(m.group(1))
    pending = {p for p in pending if p in bad}
def rel(p):  # target path -> repo path
    p = p.replace(os.getcwd() + '/', '').replace('file://', '')
    p = re.sub(r'^' + T + '/src/', '', p)
    for root in ('src/main/java/', 'stubs/'):
        if os.path.exists(root + p): return root + p
    return None
def compile_once(files):
    shutil.rmtree(T, ignore_errors=True); os.makedirs(T + '/src'); os.makedirs(T + '/k'); os.makedirs(T + '/j')
    for f in files:
        d = T + '/src/' + re.sub(r'^(src/main/java|stubs)/', '', f)
        os.makedirs(os.path.dirname(d), exist_ok=True); os.link(f, d)
    if not any(f.endswith('.kt') for f in files): k = subprocess.CompletedProcess([], 0, '', '')
    else: k = subprocess.run(['java', '-Xmx8g', '-Xss4m', '-cp', KCP, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '-no-stdlib', '-no-reflect',
                        '-jvm-target', '17', '-nowarn', '-Xnullability-annotations=@android.annotation:warn', '-Xplugin=' + PLUG, '-cp', CP, '-d', T + '/k', T + '/src', R],
                       capture_output=True, text=True)
    bad = set()
    for l in (k.stdout + k.stderr).splitlines():
        m = re.match(r'^(\S+?\.kt):\d+:\d+: error', l)
        if m and rel(m.group(1)): bad.add(rel(m.group(1)))
    if k.returncode != 0 and not bad:
        sys.exit('kotlinc failed without file errors:\n' + (k.stdout + k.stderr)[-3000:])
    if bad: return bad
    jf = [T + '/src/' + re.sub(r'^(src/main/java|stubs)/', '', f) for f in files if f.endswith('.java')]
    jf += glob.glob(R + '/**/*.java', recursive=True)
    open(T + '/jf.txt', 'w').write('\n'.join(jf))
    j = subprocess.run(['javac', '-J-Xmx8g', '-J-Xss4m', '-proc:none', '-nowarn', '-Xmaxerrs', '100000', '-encoding', 'UTF-8', '-d', T + '/j',
                        '-cp', CP + ':' + T + '/k', '@' + T + '/jf.txt'], capture_output=True, text=True)
    for l in (j.stdout + j.stderr).splitlines():
        m = re.match(r'^(\S+?\.java):\d+: error', l)
        if m and rel(m.group(1)): bad.add(rel(m.group(1)))
    if j.returncode != 0 and not bad:
        sys.exit('javac failed without file errors:\n' + (j.stdout + j.stderr)[-3000:])
    return bad
while True:
    files = [f for f in alls if f not in pending]
    bad = compile_once(files)
    print(f'compiled {len(files)} files, {len(bad)} with errors', flush=True)
    if not bad: break
    pending |= bad
open('build/pending.txt', 'w').write(''.join(p + '\n' for p in sorted(pending)))
print(f'pending: {len(pending)}; in the build: {len(alls) - len(pending)}')
