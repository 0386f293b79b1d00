#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: pins every resource defined in src/main/res to its id in the
committed com/ixbevex/hero/R.java, so the table aapt builds agrees with the committed R. Run after adding resources.
Ids are pinned only where a values file declares them (<item type="id">): aapt reads public.xml before layouts."""
import os, re, xml.etree.ElementTree as ET

ROOT = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..')
RES = os.path.join(ROOT, 'src/main/res')
ids = {}
cls = None
for line in open(os.path.join(ROOT, 'src/main/java/com/ixbevex/hero/R.java')):
    m = re.match(r'\s*public static final class (\w+)', line)
    if m:
        cls = m.group(1)
    m = re.match(r'\s*public static final int (\w+) = (\d+);', line)
    if m and cls != 'styleable':
        ids[(cls, m.group(1))] = int(m.group(2))

defined = set()
VALUE_TYPES = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style', 'array': 'array',
               'string-array': 'array', 'integer-array': 'array', 'attr': 'attr', 'bool': 'bool', 'integer': 'integer'}
for d in sorted(os.listdir(RES)):
    kind = d.split('-')[0]
    for f in sorted(os.listdir(os.path.join(RES, d))):
        path = os.path.join(RES, d, f)
        if kind == 'values':
            if f == 'public.xml':
                continue
            for el in ET.parse(path).getroot().iter():
                name = el.get('name')
                if el.tag == 'item' and el.get('type'):
                    defined.add((el.get('type'), name))
                elif el.tag in VALUE_TYPES and name:
                    defined.add((VALUE_TYPES[el.tag], name.replace('.', '_')))
        else:
            defined.add((kind, f.split('.')[0]))

out = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
for (t, n) in sorted(defined):
    # anim is type 0x7f01 in the committed R, but aapt must give that type to attr (the support AARs define
    # attrs): anims are left unpinned.
    if (t, n) in ids and t != 'anim':
        out.append('    <public type="%s" name="%s" id="0x%08x" />' % (t, n, ids[(t, n)]))
out.append('</resources>')
open(os.path.join(RES, 'values/public.xml'), 'w').write('\n'.join(out) + '\n')
