#!/usr/bin/env python3
"""select-sources.py SRC_DIR LIST_FILE OUT_DIR
Links every source file under SRC_DIR into OUT_DIR (same relative path), except the files that LIST_FILE names
(one path a line, relative to SRC_DIR; blank lines and lines starting with # are skipped): those are the
first commit's files that the build leaves out for now."""
import os, shutil, sys
src, listing, out = sys.argv[1:4]
skip = set()
for line in open(listing, encoding='utf-8'):
    line = line.strip()
    if line and not line.startswith('#'):
        skip.add(line)
if os.path.exists(out): shutil.rmtree(out)
n = 0
for root, _, files in os.walk(src):
    for f in files:
        rel = os.path.relpath(os.path.join(root, f), src)
        if rel in skip: continue
        dst = os.path.join(out, rel)
        os.makedirs(os.path.dirname(dst), exist_ok=True)
        os.symlink(os.path.abspath(os.path.join(root, f)), dst)
        n += 1
os.makedirs(out, exist_ok=True)
print('select-sources: %d files built, %d left out (%s)' % (n, len(skip), os.path.basename(listing)))
