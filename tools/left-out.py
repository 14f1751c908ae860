#!/usr/bin/env python3
"""Finds the source files of src/main/java that don't compile yet (with all that depend on them)
and writes them as the pom's left-out list, between the LEFT-OUT markers.
Run after `mvn -q -DskipTests generate-sources` (it needs target/classes and R.java)."""
import os, re, subprocess, tempfile
os.chdir(os.path.join(os.path.dirname(__file__), '..'))
if not os.path.exists('target/cp.txt'):
    subprocess.run(['mvn', '-B', '-q', 'dependency:build-classpath', '-Dmdep.outputFile=target/cp.txt'], check=True)
cp = 'target/aar-classes:' + ':'.join(j for j in open('target/cp.txt').read().strip().split(':') if not j.endswith('.aar'))
files = []
for top in ('src/main/java', 'stubs/java', 'target/generated-sources/r'):
    for d, _, fs in os.walk(top):
        files += [os.path.join(d, f) for f in fs if f.endswith('.java') and not f.endswith('.2.java')]
out = set()
while True:
    with tempfile.TemporaryDirectory() as tmp:
        r = subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '--release', '17', '-proc:none', '-Xmaxerrs', '100000',
                            '-cp', cp, '-d', tmp] + [f for f in files if f not in out], capture_output=True, text=True)
    bad = {m for m in re.findall(r'^(\S+\.java):\d+: error', r.stderr, re.M)}
    if not bad:
        if r.returncode != 0:
            raise SystemExit('javac failed:\n' + r.stderr[-2000:])
        break
    out |= bad
left = sorted(f[len('src/main/java/'):] for f in out if f.startswith('src/main/java/'))
pom = open('pom.xml').read()
body = ''.join(f'            <exclude>{f}</exclude>\n' for f in left)
pom = re.sub(r'(<!-- LEFT-OUT -->\n).*?(\s*<!-- /LEFT-OUT -->)', lambda m: m.group(1) + body.rstrip('\n') + m.group(2), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
print(f'{len(left)} files left out, {len(files) - len(out)} compile')
