#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml (+ ids.xml) pinning each resource that
cc.qualevex.library.AppResources numbers and res/ defines, at that number."""
import re, os, glob, sys
root = sys.argv[1] if len(sys.argv) > 1 else os.path.join(os.path.dirname(os.path.abspath(__file__)), "..")
src = open(root + '/src/main/java/cc/qualevex/library/AppResources.java', encoding='utf-8').read()
nums = {}
kind = None
for line in src.splitlines():
    m = re.match(r'\s*public static final class (\w+)', line)
    if m:
        kind = m.group(1); continue
    for m in re.finditer(r'(?:int\s+)?(\w+)\s*=\s*(-?\d+|0x[0-9a-fA-F]+)\s*;', line):
        if kind and kind != 'styleable':
            v = int(m.group(2), 0)
            if v >> 24 == 0x7f:
                nums.setdefault(kind, {})[m.group(1)] = v
res = root + '/src/main/res'
defined = {}
valueIds = set()  # ids that a values file declares itself need no line in ids.xml
def add(k, n): defined.setdefault(k, set()).add(n)
for d in os.listdir(res):
    base = d.split('-')[0]
    for f in glob.glob(os.path.join(res, d, '*')):
        name = os.path.basename(f)
        if base == 'values':
            if name in ('public.xml', 'ids.xml'): continue
            x = open(f, encoding='utf-8').read()
            for m in re.finditer(r'<(string|color|dimen|style|array|string-array|integer-array|integer|bool|attr|item|declare-styleable|plurals|drawable)\b([^>]*)>', x):
                t, attrs = m.group(1), m.group(2)
                nm = re.search(r'name="([^"]+)"', attrs)
                if not nm: continue
                n = nm.group(1)
                if t in ('string-array', 'integer-array'): t = 'array'
                if t == 'item':
                    ty = re.search(r'type="([^"]+)"', attrs)
                    if not ty: continue
                    t = ty.group(1)
                if t == 'declare-styleable': continue
                if t == 'style': n = n.replace('.', '_')
                if t == 'id': valueIds.add(n)
                add(t, n)
            for m in re.finditer(r'<attr\s+name="([^"]+)"', x): add('attr', m.group(1))
        else:
            add(base, name.split('.')[0])
            if base == 'layout' or base == 'menu':
                for m in re.finditer(r'@\+id/(\w+)', open(f, encoding='utf-8').read()): add('id', m.group(1))
# styles: defined names use '.', AppResources uses '_'
out, ids = [], []
for k, m in sorted(nums.items()):
    for n, v in sorted(m.items(), key=lambda kv: kv[1]):
        if n in defined.get(k, set()):
            real = n
            if k == 'style':
                for f in glob.glob(res + '/values*/*.xml'):
                    mm = re.search(r'<style name="(%s)"' % n.replace('_', '[._]'), open(f, encoding='utf-8').read())
                    if mm: real = mm.group(1)
            out.append('    <public type="%s" name="%s" id="0x%08x" />' % (k, real, v))
            if k == 'id' and n not in valueIds: ids.append('    <item type="id" name="%s" />' % n)
open(res + '/values/public.xml', 'w').write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + '\n'.join(out) + '\n</resources>\n')
open(res + '/values/ids.xml', 'w').write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + '\n'.join(ids) + '\n</resources>\n')
print(len(out), 'pinned,', len(ids), 'ids')
