# Stand-in for the app's backend, which cannot be reached here: answers from data.json (made-up content).
# Start: python3 stubs/server/server.py <port>   (app base URL: http://127.0.0.1:<port>/)
# Endpoints (GET or POST; query string and form body merged):
#   api.php?op=get_ad_status                 ad switch (AdSwitchItem)
#   api.php?op=get_cate            catid     sticker categories under parent catid (BQBCatItem[])
#   api.php?op=get_picture&f=list  catid, page, pagesize   stickers of a category (BQBItem[])
#   api.php?op=get_picture&f=search kw, page, pagesize     stickers whose title holds kw (BQBItem[])
#   api.php?op=get_picture&f=show  catid, id  one sticker with "pictureurls" (JSON string of GifItem[])
#   api.php?op=get_news&f=list     catid (0 = all), page, pagesize   jokes (DuanziItem[])
#   api.php?op=get_news&f=search   kw, page, pagesize      jokes whose title holds kw
#   api.php?op=get_special&f=content_list  specialid, page, pagesize   recommended items (RcmmItem[])
#   api.php?op=get_hotkw                     hot keywords {"k0": .., "k1": ..}
#   api.php?op=get_app             version   latest app (AppItem, plus md5 of the APK)
#   api.php?op=get_app&f=patch     version   {"updateForce": "1", "data": apk url, "md5"} below force_below,
#                                            else {"updateForce": "0", "data": JSON string of PatchItem[] for that version}
#   index.php?m=wap&c=index&a=show&catid=&id=   HTML page of a joke or recommended item
#   files/<name>                             images (made here from data.json "images"), APK and patch zips ("blobs")
import hashlib, html, io, json, os, struct, sys, zipfile, zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

DATA = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'data.json'), encoding='utf-8'))


def png(w, h, rgb):
    chunk = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d))
    rows = (b'\0' + bytes.fromhex(rgb) * w) * h
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(rows)) + chunk(b'IEND', b''))


def gif(w, h, *colours):
    """Looping GIF, one solid frame per colour (at most 4). LZW codes are 3 bits wide: a clear code
    before every two pixels keeps the code table from growing."""
    table = b''.join(bytes.fromhex(c) for c in colours).ljust(12, b'\0')
    out = b'GIF89a' + struct.pack('<HHBBB', w, h, 0x81, 0, 0) + table + b'!\xff\x0bNETSCAPE2.0\x03\x01\0\0\0'
    for i in range(len(colours)):
        codes = [c for n in range(0, w * h, 2) for c in [4, i, i][:1 + min(2, w * h - n)]] + [5]
        bits = sum(c << (3 * k) for k, c in enumerate(codes)).to_bytes((3 * len(codes) + 7) // 8, 'little')
        blocks = b''.join(bytes([len(bits[k:k + 255])]) + bits[k:k + 255] for k in range(0, len(bits), 255))
        out += b'!\xf9\x04\x04\x28\0\0\0' + b',' + struct.pack('<HHHHB', 0, 0, w, h, 0) + b'\x02' + blocks + b'\0'
    return out + b';'


def zipped(text):
    buf = io.BytesIO()
    with zipfile.ZipFile(buf, 'w') as z:
        z.writestr(zipfile.ZipInfo('stub.txt', (2017, 6, 21, 0, 0, 0)), text)
    return buf.getvalue()


FILES = {n: (png if n.endswith('.png') else gif)(*spec) for n, spec in DATA['images'].items()}
FILES.update({n: zipped(text) for n, text in DATA['blobs'].items()})
TYPES = {'png': 'image/png', 'gif': 'image/gif', 'apk': 'application/vnd.android.package-archive'}


def md5(url):
    return hashlib.md5(FILES[url.rsplit('/', 1)[1]]).hexdigest()


def size(url):
    w, h = DATA['images'][url.rsplit('/', 1)[1]][:2]
    return {'width': str(w), 'height': str(h)}


def page(items, f):
    p, n = int(f.get('page') or 1), int(f.get('pagesize') or 20)
    return items[(p - 1) * n:p * n]


def titled(items, f):
    return [it for it in items if f.get('kw', '') in it['title']]


def sticker(s, i):
    it = {k: v for k, v in s.items() if k != 'gifs'}
    return dict(it, listorder=str(i), thumb0=s['thumb'], desc=s['title'], **size(s['thumb']))


def stickers(items):
    return [sticker(s, i) for i, s in enumerate(items)]


def joke_url(it):
    return 'index.php?m=wap&c=index&a=show&catid=%s&id=%s' % (it['catid'], it['id'])


def joke(j, i):
    return dict(j, listorder=str(i), thumb0=j['thumb'], url=joke_url(j), **size(j['thumb']))


def jokes(items):
    return [joke(j, i) for i, j in enumerate(items)]


def rcmm(r, i):
    pics = [{'url': p, 'thumb0': p} for p in r.get('pictures', [])]
    thumb = r.get('thumb') or r['pictures'][0]
    return dict(r, listorder=str(i), thumb=thumb, thumb0=thumb, pictures=pics, **size(thumb))


def show(f, d):
    s = next(s for s in d['stickers'] if s['catid'] == f.get('catid') and s['id'] == f.get('id'))
    gifs = [dict(listorder=str(i), alt=alt, url=u, thumburl=u, **size(u)) for i, (alt, u) in enumerate(s['gifs'])]
    return dict(sticker(s, 0), pictureurls=json.dumps(gifs, ensure_ascii=False))


def patch(f, d):
    app, version = d['app'], int(f.get('version') or 0)
    if version < int(app['force_below']):
        return {'updateForce': '1', 'data': app['url'], 'md5': md5(app['url'])}
    found = [{'url': p['url'], 'md5': md5(p['url'])} for p in d['patches'] if int(p['version']) == version]
    return {'updateForce': '0', 'data': json.dumps(found)}


API = {
    ('get_ad_status', ''): lambda f, d: d['ad'],
    ('get_cate', ''): lambda f, d: [dict(c, arrchildid=c['catid']) for c in d['cats'] if c['parentid'] == f.get('catid')],
    ('get_picture', 'list'): lambda f, d: page(stickers([s for s in d['stickers'] if s['catid'] == f.get('catid')]), f),
    ('get_picture', 'search'): lambda f, d: page(stickers(titled(d['stickers'], f)), f),
    ('get_picture', 'show'): show,
    ('get_news', 'list'): lambda f, d: page(jokes([j for j in d['jokes'] if f.get('catid') in ('0', '', None, j['catid'])]), f),
    ('get_news', 'search'): lambda f, d: page(jokes(titled(d['jokes'], f)), f),
    ('get_special', 'content_list'): lambda f, d: page([rcmm(r, i) for i, r in enumerate(
        r for r in d['rcmm'] if r['specialid'] == f.get('specialid'))], f),
    ('get_hotkw', ''): lambda f, d: {'k%d' % i: k for i, k in enumerate(d['hotkw'])},
    ('get_app', ''): lambda f, d: dict({k: v for k, v in d['app'].items() if k != 'force_below'}, md5=md5(d['app']['url'])),
    ('get_app', 'patch'): patch,
}


def page_html(f, d, base):
    """The joke page; its link opens the next item through the page's JS bridge, contact.toast(url, title)."""
    items = d['jokes'] + d['rcmm']
    i = next(i for i, it in enumerate(items) if it['catid'] == f.get('catid') and it['id'] == f.get('id'))
    it, nxt = items[i], items[(i + 1) % len(items)]
    call = 'contact.toast(%s, %s); return false' % (json.dumps(base + joke_url(nxt)), json.dumps(nxt['title'], ensure_ascii=False))
    e = html.escape
    return ('<!DOCTYPE html><html><head><meta charset="utf-8"><title>%s</title></head><body><h1>%s</h1>'
            '<p>%s</p><p>%s</p><p><a id="next" href="#" onclick="%s">下一条：%s</a></p></body></html>'
            % (e(it['title']), e(it['title']), e(it['author']), e(it['desc']), e(call), e(nxt['title'])))


def absolute(value, base):
    """Expands relative URLs (files/..., index.php?...) in the data and answers to this server's address."""
    if isinstance(value, dict):
        return {k: absolute(v, base) for k, v in value.items()}
    if isinstance(value, list):
        return [absolute(v, base) for v in value]
    return base + value if isinstance(value, str) and value.startswith(('files/', 'index.php?')) else value


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlsplit(self.path)
        f = {k: v[0] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        body = self.rfile.read(int(self.headers.get('Content-Length') or 0)).decode('utf-8')
        f.update({k: v[0] for k, v in parse_qs(body, keep_blank_values=True).items()})
        base = 'http://127.0.0.1:%d/' % self.server.server_address[1]
        try:
            if url.path == '/api.php':
                answer = API[(f.get('op'), f.get('f', ''))](f, absolute(DATA, base))
                self.send(json.dumps(absolute(answer, base), ensure_ascii=False).encode(), 'application/json; charset=utf-8')
            elif url.path == '/index.php' and f.get('a') == 'show':
                self.send(page_html(f, absolute(DATA, base), base).encode(), 'text/html; charset=utf-8')
            elif url.path.startswith('/files/'):
                name = url.path[len('/files/'):]
                self.send(FILES[name], TYPES.get(name.rsplit('.', 1)[-1], 'application/zip'))
            else:
                raise KeyError(url.path)
        except (KeyError, StopIteration):
            self.send_error(404)

    do_POST = do_GET

    def send(self, data, ctype):
        self.send_response(200)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)


if __name__ == '__main__':
    server = ThreadingHTTPServer(('127.0.0.1', int(sys.argv[1])), Handler)
    print('serving on http://127.0.0.1:%d/' % server.server_address[1], flush=True)
    server.serve_forever()
