#!/usr/bin/env python3
"""Finds which files of src/main/java compile, to shrink build-excludes.txt.
usage: python3 tools/fixpoint.py <project root> [--apply] [prefix ...]   (after one mvn build; FP_XMX=8g for the whole tree)
Candidates: the files now in the build, plus excluded files under the given prefixes (relative to
src/main/java; none given = all). Compiles (kotlinc, then javac) with stubs/, drops files with errors,
repeats until clean. Prints the excluded files that compile; --apply removes them from build-excludes.txt.
Errors in stubs/ or in files already in the build are printed (they must be fixed, not excluded)."""
import subprocess, re, os, sys, glob, shutil, hashlib, fnmatch
args = sys.argv[1:]; root = os.path.abspath(args.pop(0)); apply = '--apply' in args
prefixes = [a for a in args if a != '--apply']
src = os.path.join(root, 'src/main/java')
wd = '/tmp/fp-' + hashlib.md5(root.encode()).hexdigest()[:8]; os.makedirs(wd, exist_ok=True)
print('computing classpath (mvn -X compile) ...', flush=True)
p = subprocess.run(['mvn', '-B', '-X', 'compile', '-Dmaven.compiler.failOnError=false', '-Dkotlin.compiler.daemon=false'], cwd=root, capture_output=True, text=True)
m = re.search(r'-d \S+/target/classes -classpath (\S+)', p.stdout)
if not m: print(p.stdout[-4000:]); sys.exit(1)
cp = ':'.join(x for x in m.group(1).split(':') if not x.endswith('target/classes'))
m2 = os.path.expanduser('~/.m2/repository/')
kv = '2.2.21'
kcp = ':'.join(sorted(glob.glob(m2 + 'org/jetbrains/kotlin/kotlin-compiler-embeddable/' + kv + '/*.jar')) + sorted(glob.glob(m2 + 'org/jetbrains/kotlin/kotlin-stdlib/' + kv + '/kotlin-stdlib-' + kv + '.jar'))
    + sorted(glob.glob(m2 + 'org/jetbrains/kotlin/kotlin-script-runtime/' + kv + '/*.jar')) + sorted(glob.glob(m2 + 'org/jetbrains/kotlin/kotlin-reflect/*/*.jar'))[-1:]
    + sorted(glob.glob(m2 + 'org/jetbrains/kotlin/kotlin-daemon-embeddable/' + kv + '/*.jar')) + sorted(glob.glob(m2 + 'org/jetbrains/intellij/deps/trove4j/*/*.jar'))[-1:]
    + sorted(glob.glob(m2 + 'org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/*/*.jar'))[-1:] + sorted(glob.glob(m2 + 'org/jetbrains/annotations/*/*.jar'))[-1:])
def pat2re(pt):
    pt = pt.strip()
    r = re.escape(pt).replace(r'\*\*/', '(?:.*/)?').replace(r'\*\*', '.*').replace(r'\*', '[^/]*').replace(r'\?', '.')
    return re.compile('^' + r + '$')
excl = [l for l in open(os.path.join(root, 'build-excludes.txt')).read().split('\n') if l.strip() and not l.startswith('#')]
excl_re = [pat2re(x) for x in excl]
def excluded(rel): return any(r.match(rel) for r in excl_re)
files = set(); included = set()
for d, _, fs in os.walk(src):
    for f in fs:
        if not (f.endswith('.java') or f.endswith('.kt')): continue
        full = os.path.join(d, f); rel = os.path.relpath(full, src)
        if not excluded(rel): files.add(full); included.add(full)
        elif '.2.' not in f and (not prefixes or any(rel.startswith(x) for x in prefixes)): files.add(full)
stubs = set()
for d, _, fs in os.walk(os.path.join(root, 'stubs')):
    for f in fs:
        if f.endswith('.java') or f.endswith('.kt'): stubs.add(os.path.join(d, f))
fixed = included | stubs
rfiles = [f for f in glob.glob(root + '/target/src-main/**/R.java', recursive=True)]
def run(cmd):
    p = subprocess.run(cmd, capture_output=True, text=True, cwd=wd); return p.stdout + p.stderr
it = 0
while True:
    it += 1
    kt = sorted(f for f in files | stubs if f.endswith('.kt')); jv = sorted(f for f in files | stubs if f.endswith('.java'))
    kout = wd + '/kout'; shutil.rmtree(kout, ignore_errors=True)
    if kt:
        open(wd + '/kargs', 'w').write('\n'.join(['-no-stdlib', '-nowarn', '-Xnullability-annotations=@android.annotation:warn', '-Xplugin=' + glob.glob(os.path.expanduser('~/.m2/repository/org/jetbrains/kotlin/kotlin-parcelize-compiler/2.2.21/*.jar'))[0], '-cp', cp, '-d', kout] + kt + jv + rfiles))
        out = run(['java', '-Xmx' + os.environ.get('FP_XMX', '3g'), '-cp', kcp, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '@' + wd + '/kargs'])
        bad = set(re.findall(r'^(/\S+?\.(?:kt|java)):\d+:\d+: error', out, re.M))
        print('iter', it, 'kotlin: errors in', len(bad), 'files', flush=True)
        if bad & fixed:
            print('!! kotlin errors in files of the build or stubs:'); print('\n'.join(l for l in out.split('\n') if any(l.startswith(b) for b in bad & fixed))[:6000])
        if bad - fixed: files -= (bad - fixed); continue
        if bad: sys.exit(1)
        if not os.path.isdir(kout): print('!! kotlinc gave no output:'); print(out[-3000:]); sys.exit(1)
    jout = wd + '/jout'; shutil.rmtree(jout, ignore_errors=True); os.makedirs(jout)
    open(wd + '/jargs', 'w').write('\n'.join(['-proc:none', '-nowarn', '-Xmaxerrs', '100000', '-encoding', 'UTF-8', '-d', jout, '-cp', cp + ':' + kout] + jv + rfiles))
    out = run(['javac', '-J-Xmx' + os.environ.get('FP_XMX', '3g'), '@' + wd + '/jargs'])
    bad = set(re.findall(r'^(/\S+?\.java):\d+: error', out, re.M))
    print('iter', it, 'java: errors in', len(bad), 'files', flush=True)
    if bad & fixed:
        print('!! javac errors in files of the build or stubs:'); print('\n'.join(l for l in out.split('\n') if any(l.startswith(b + ':') for b in bad & fixed))[:8000]); sys.exit(1)
    if not bad: break
    files -= bad
new = sorted(os.path.relpath(f, src) for f in files - included)
print('excluded files that compile now:', len(new)); print('\n'.join(new))
if apply and new:
    keep = [l for l in open(os.path.join(root, 'build-excludes.txt')).read().split('\n') if l.replace('?', '$') not in set(new)]
    open(os.path.join(root, 'build-excludes.txt'), 'w').write('\n'.join(keep))
    print('build-excludes.txt updated')
