#!/usr/bin/env python3
"""Rewrites the compiler's exclude list in pom.xml: the first-commit files that do not compile yet.

Run from the project's root after `mvn generate-sources` (which takes the AARs' classes out).
Compiles src/main/java and stubs/ with javac, leaves out each file that has an error, and again,
until the rest compiles. `--errors PREFIX` prints the first round's errors of the files under PREFIX instead.
"""
import glob, os, re, subprocess, sys, tempfile

def classpath():
    out = os.path.join(tempfile.gettempdir(), 'sdk-cp.txt')
    subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.includeScope=provided',
                    '-Dmdep.outputFile=' + out], check=True, stdout=subprocess.DEVNULL)
    jars = glob.glob('target/aars/*/classes.jar')
    return open(out).read().strip() + ':' + ':'.join(j for j in jars if 'monitor' not in j)

def compile_errors(files, cp):
    with tempfile.TemporaryDirectory() as out:
        args = os.path.join(out, 'args')
        open(args, 'w').write('\n'.join(files))
        r = subprocess.run(['javac', '-nowarn', '-proc:none', '-encoding', 'UTF-8', '-source', '8', '-target', '8',
                            '-Xmaxerrs', '1000000', '-cp', cp, '-d', out, '@' + args],
                           capture_output=True, text=True)
    errs = {}
    for m in re.finditer(r'^(\S+\.java):\d+: error: .*$', r.stdout + r.stderr, re.M):
        errs.setdefault(os.path.normpath(m.group(1)), []).append(m.group(0))
    return errs, r.stdout + r.stderr

def main():
    cp = classpath()
    main_files = sorted(glob.glob('src/main/java/**/*.java', recursive=True))
    stubs = sorted(glob.glob('stubs/**/*.java', recursive=True))
    prefix = sys.argv[2] if len(sys.argv) > 2 and sys.argv[1] == '--errors' else None
    excluded = set()
    while True:
        files = [f for f in main_files if f not in excluded] + stubs
        errs, text = compile_errors(files, cp)
        if prefix is not None:
            for f, lines in sorted(errs.items()):
                if f.startswith(prefix):
                    print('\n'.join(lines))
            return
        bad = {f for f in errs if f in main_files}
        if not errs:
            break
        if not bad:
            sys.exit('errors outside src/main/java:\n' + text[-6000:])
        excluded |= bad
    if prefix is not None:
        return
    rel = sorted(f[len('src/main/java/'):] for f in excluded)
    pom = open('pom.xml').read()
    block = ''.join('\n                        <exclude>%s</exclude>' % f for f in rel)
    pom = re.sub(r'<excludes>.*?</excludes>', '<excludes>' + block + '\n                    </excludes>', pom, flags=re.S)
    open('pom.xml', 'w').write(pom)
    print('%d files left out' % len(rel))

main()
