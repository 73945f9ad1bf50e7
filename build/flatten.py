# python3 flatten.py top.txt > deps.xml   (top.txt: g:a:v lines = pinned)
import sys,os,re,subprocess,xml.etree.ElementTree as ET
M2=os.path.expanduser('~/.m2/repository');N='{http://maven.apache.org/POM/4.0.0}'
X='<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'
vk=lambda v:[(0,int(p)) if p.isdigit() else (-1,p) for p in re.split(r'[.\-]',v)]
pf=lambda g,a,v:f"{M2}/{g.replace('.','/')}/{a}/{v}/{a}-{v}.pom"
D=lambda g,a,v,e='':f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{e}{X}</dependency>'
def fetch(cs):
  os.makedirs('/tmp/ff',exist_ok=True);open('/tmp/ff/pom.xml','w').write('<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId><version>1</version><dependencies>'+''.join(D(*c,'<type>pom</type>') for c in cs)+'</dependencies></project>')
  subprocess.run(['mvn','-q','-B','-f','/tmp/ff/pom.xml','dependency:tree'],stdout=subprocess.DEVNULL)
def read(g,a,v):
  if not os.path.exists(pf(g,a,v)):return None
  r=ET.parse(pf(g,a,v)).getroot();t=lambda e,n:(e.findtext(N+n) or '').strip();E=lambda p:list(r.find(p) or [])
  P={'project.version':v,'project.groupId':g}
  for e in E(N+'properties'):P[e.tag[len(N):]]=(e.text or '').strip()
  s=lambda x:re.sub(r'\$\{([^}]+)\}',lambda m:P.get(m.group(1),''),x).strip('[]()').split(',')[0]
  own={(s(t(d,'groupId')),t(d,'artifactId')):s(t(d,'version')) for d in E(f'{N}dependencyManagement/{N}dependencies') if t(d,'scope')!='import'}
  dep=[(s(t(d,'groupId')),t(d,'artifactId'),t(d,'version')) for d in E(N+'dependencies') if t(d,'scope') not in('test','provided','system') and t(d,'optional')!='true']
  return {'pk':t(r,'packaging') or 'jar','dep':[(dg,da,s(dv) or own.get((dg,da))) for dg,da,dv in dep],'own':own}
pin={(x[0],x[1]):x[2] for x in (l.strip().split(':') for l in open(sys.argv[1])) if len(x)>2}
while True:
  best=dict(pin);info={};miss=set();ch=True
  while ch:
    ch=False
    for (g,a),v in list(best.items()):
      p=info.get((g,a,v)) or read(g,a,v)
      if not p:miss.add((g,a,v));continue
      info[(g,a,v)]=p
      for dg,da,dv in p['dep']+[(*k,w) for k,w in p['own'].items() if k in best]:  # highest wins; dependencyManagement aligns
        if dv and (dg,da) not in pin and ((dg,da) not in best or vk(dv)>vk(best[(dg,da)])):best[(dg,da)]=dv;ch=True
  miss={m for m in miss if best.get(m[:2])==m[2]}
  if not miss:break
  fetch(miss)
  if any(not os.path.exists(pf(*m)) for m in miss):sys.exit(f'cannot fetch {miss}')
fetch([(g,a+'-jvm',v) for (g,a),v in best.items() if info[(g,a,v)]['pk']=='jar'])
seen=set()
for (g,a),v in sorted(best.items()):
  p=info[(g,a,v)];nm={d[1] for d in p['dep']}
  if p['pk']=='pom' or a+'-android' in nm or a+'-jvm' in nm or g.startswith(('org.jetbrains.androidx','org.jetbrains.compose')) or g=='org.jetbrains.kotlin':continue
  if p['pk']=='jar' and os.path.exists(pf(g,a+'-jvm',v)):a+='-jvm'  # KMP root w/o redirect (koin)
  if (g,a) not in seen:seen.add((g,a));print('    '+D(g,a,v,'<type>aar</type>' if p['pk']=='aar' else ''))
