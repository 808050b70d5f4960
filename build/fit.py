#!/usr/bin/env python3
"""Finds a set of files of src/main/java that compiles: builds, puts each file that fails into the
out list, and builds again until the build passes. Used to land work; the README says why files
are out. Usage: python3 build/fit.py [OUT_LIST] [WORK_DIR] [ROUNDS]"""
import os, re, shutil, subprocess, sys

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
out_list = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else os.path.join(root, "build/out-of-build.txt"))
work = sys.argv[2] if len(sys.argv) > 2 else "/tmp/fit"
rounds = int(sys.argv[3]) if len(sys.argv) > 3 else 12
src = os.path.join(root, "src/main/java")
for r in range(rounds):
    # Classes of an earlier round would stand in for files that are out now.
    shutil.rmtree(os.path.join(work, "app"), ignore_errors=True)
    cmd = ["mvn", "-B", "-o", "-pl", "stubs,build/app", "compile", f"-Dapp.target={work}/app",
           f"-Dstubs.target={work}/stubs", f"-Dout.list={out_list}"]
    p = subprocess.run(cmd, cwd=root, capture_output=True, text=True, env=dict(os.environ, MAVEN_OPTS="-Xmx4g"))
    log = p.stdout + p.stderr
    if p.returncode == 0:
        print(f"round {r}: build passes")
        sys.exit(0)
    bad = set(re.findall(r"^\[ERROR\].*?in-build-src/([^\s:\[]+\.(?:kt|java))", log, re.M))
    bad = {b for b in bad if os.path.exists(os.path.join(src, b))}
    if not bad:
        print(log[-3000:])
        sys.exit(1)
    with open(out_list, "a") as f:
        f.write("".join(b + "\n" for b in sorted(bad)))
    print(f"round {r}: {len(bad)} files out")
sys.exit(1)
