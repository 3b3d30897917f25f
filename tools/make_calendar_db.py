#!/usr/bin/env python3
"""Makes the calendar's almanac database falvcalendar.db (tables calendar, pusha, gdb, bdb) and the
empty Tibetan calendar zangli.db (table zangli), for the solar years 2000-2049.

Every value is computed: the lunar date from the same year table as data2/LunarCalendar.java, the
stem-branch pillars (the year and month pillars change at 立春 and at each 节), their na-yin
element, the twelve officers (建除), the day's animal and the one it clashes with, the solar terms
from the sun's apparent longitude (low-precision formulas of Meeus, Astronomical Algorithms
ch. 25, Beijing time), the fixed-date holidays and the Buddhist holy days of the lunar calendar.
The yi/ji columns have no source here: gd and bd point at the one row of gdb and bdb, 暂无数据 (no data).
Usage: python3 tools/make_calendar_db.py <falvcalendar.db> <zangli.db>
"""
import datetime, math, os, sqlite3, sys

INFO = [int(x, 16) for x in open(os.path.join(os.path.dirname(__file__), '..', 'src', 'main', 'java',
    'cc', 'qualevex', 'calendar', 'data2', 'LunarCalendar.java'), encoding='utf-8').read()
    .split('LUNAR_INFO = {')[1].split('}')[0].replace(',', ' ').split()]
GAN = '甲乙丙丁戊己庚辛壬癸'
ZHI = '子丑寅卯辰巳午未申酉戌亥'
ANIMALS = '鼠牛虎兔龙蛇马羊猴鸡狗猪'
NAYIN = ['海中金', '炉中火', '大林木', '路旁土', '剑锋金', '山头火', '涧下水', '城头土', '白蜡金', '杨柳木',
         '泉中水', '屋上土', '霹雳火', '松柏木', '长流水', '砂石金', '山下火', '平地木', '壁上土', '金箔金',
         '覆灯火', '天河水', '大驿土', '钗钏金', '桑柘木', '大溪水', '沙中土', '天上火', '石榴木', '大海水']
OFFICERS = '建除满平定执破危成收开闭'
MONTHS = ['正月', '二月', '三月', '四月', '五月', '六月', '七月', '八月', '九月', '十月', '冬月', '腊月']
NUM = ['一', '二', '三', '四', '五', '六', '七', '八', '九', '十']
DAYS = ['初' + n for n in NUM] + ['十' + n for n in NUM[:9]] + ['二十'] + ['廿' + n for n in NUM[:9]] + ['三十']
WEEK = '日一二三四五六'
# Solar terms from the sun's longitude 0 (春分) in steps of 15 degrees.
TERMS = ['春分', '清明', '谷雨', '立夏', '小满', '芒种', '夏至', '小暑', '大暑', '立秋', '处暑', '白露',
         '秋分', '寒露', '霜降', '立冬', '小雪', '大雪', '冬至', '小寒', '大寒', '立春', '雨水', '惊蛰']
SOLAR_HOLIDAYS = {'0101': '元旦', '0308': '妇女节', '0312': '植树节', '0501': '劳动节', '0504': '青年节',
                  '0601': '儿童节', '0701': '建党节', '0801': '建军节', '0910': '教师节', '1001': '国庆节'}
LUNAR_HOLIDAYS = {(1, 1): '春节', (1, 15): '元宵节', (2, 2): '龙抬头', (5, 5): '端午节', (7, 7): '七夕',
                  (7, 15): '中元节', (8, 15): '中秋节', (9, 9): '重阳节', (12, 8): '腊八节', (12, 23): '小年'}
HOLY_DAYS = [((1, 1), '弥勒菩萨圣诞'), ((2, 8), '释迦牟尼佛出家'), ((2, 15), '释迦牟尼佛涅槃'),
             ((2, 19), '观世音菩萨圣诞'), ((2, 21), '普贤菩萨圣诞'), ((4, 4), '文殊菩萨圣诞'),
             ((4, 8), '释迦牟尼佛圣诞'), ((6, 19), '观世音菩萨成道'), ((7, 13), '大势至菩萨圣诞'),
             ((7, 30), '地藏菩萨圣诞'), ((9, 19), '观世音菩萨出家'), ((11, 17), '阿弥陀佛圣诞'),
             ((12, 8), '释迦牟尼佛成道')]
EPOCH = datetime.date(1900, 1, 31)


def month_days(y, m):
    return 30 if INFO[y - 1900] & (0x10000 >> m) else 29


def leap_month(y):
    return INFO[y - 1900] & 0xf


def lunar_months(y):
    """(month, leap, days) of a lunar year in order."""
    out = []
    for m in range(1, 13):
        out.append((m, False, month_days(y, m)))
        if m == leap_month(y):
            out.append((m, True, 30 if INFO[y - 1900] & 0x10000 else 29))
    return out


def lunar_dates(first, last):
    """Lunar (year, month, leap, day, days of month, last month of year) for each day from first to last."""
    day, y, out = EPOCH, 1900, {}
    while day <= last:
        months = lunar_months(y)
        for i, (m, leap, n) in enumerate(months):
            for d in range(1, n + 1):
                if first <= day <= last:
                    out[day] = (y, m, leap, d, n, i == len(months) - 1)
                day += datetime.timedelta(1)
        y += 1
    return out


def sun_longitude(jd):
    t = (jd - 2451545.0) / 36525
    l0 = 280.46646 + 36000.76983 * t + 0.0003032 * t * t
    m = math.radians(357.52911 + 35999.05029 * t - 0.0001537 * t * t)
    c = ((1.914602 - 0.004817 * t - 0.000014 * t * t) * math.sin(m) + (0.019993 - 0.000101 * t) * math.sin(2 * m)
         + 0.000289 * math.sin(3 * m))
    omega = math.radians(125.04 - 1934.136 * t)
    return (l0 + c - 0.00569 - 0.00478 * math.sin(omega)) % 360


def solar_terms(year):
    """{date: (term index, 'HH:MM')} in Beijing time, the terms found within the year."""
    found = {}
    start = datetime.datetime(year, 1, 1) - datetime.timedelta(hours=8)
    jd0 = 2440587.5 + (start - datetime.datetime(1970, 1, 1)).total_seconds() / 86400
    for k in range(24):
        target = (285 + 15 * k) % 360  # 小寒 first
        jd = jd0 + k * 365.2422 / 24 + 5
        for _ in range(50):
            delta = (target - sun_longitude(jd) + 180) % 360 - 180
            jd += delta / 360 * 365.2422
            if abs(delta) < 1e-7:
                break
        when = datetime.datetime(1970, 1, 1) + datetime.timedelta(days=jd - 2440587.5, hours=8)
        when = when.replace(second=0, microsecond=0) + datetime.timedelta(minutes=when.second >= 30)
        found[when.date()] = (target // 15, when.strftime('%H:%M'))
    return found


def make(calendar_path, zangli_path, first_year=2000, last_year=2049):
    first, last = datetime.date(first_year, 1, 1), datetime.date(last_year, 12, 31)
    lunar = lunar_dates(first - datetime.timedelta(400), last)
    terms = {}
    for y in range(first_year - 1, last_year + 1):
        terms.update(solar_terms(y))
    db = sqlite3.connect(calendar_path)
    db.executescript('''DROP TABLE IF EXISTS calendar; DROP TABLE IF EXISTS pusha;
        DROP TABLE IF EXISTS gdb; DROP TABLE IF EXISTS bdb;
        CREATE TABLE calendar (id INTEGER PRIMARY KEY, lid INTEGER, lYear INTEGER, lMonth TEXT, lDay INTEGER,
          week INTEGER, weekName TEXT, lYearName TEXT, lMonthName TEXT, lDayName TEXT, yearZhu TEXT,
          monthZhu TEXT, dayZhu TEXT, wxYear TEXT, wxMonth TEXT, wxDay TEXT, jieQi TEXT, jieQiTime TEXT,
          dayShierJianXing TEXT, dayErShiBaXingSu TEXT, dayAnimal TEXT, chongAnimal TEXT, pssd TEXT,
          gongLiJieRi TEXT, nongLiJieRi TEXT, gd TEXT, bd TEXT, yi TEXT);
        CREATE TABLE pusha (id INTEGER PRIMARY KEY, name TEXT);
        CREATE TABLE gdb (gid INTEGER PRIMARY KEY, val TEXT);
        CREATE TABLE bdb (bid INTEGER PRIMARY KEY, val TEXT);
        INSERT INTO gdb VALUES (0, '暂无数据'); INSERT INTO bdb VALUES (0, '暂无数据');''')
    db.executemany('INSERT INTO pusha VALUES (?, ?)', [(i + 1, name) for i, (_, name) in enumerate(HOLY_DAYS)])
    holy = {md: str(i + 1) for i, (md, _) in enumerate(HOLY_DAYS)}
    # The sixty-day cycle: 1900-01-01 was 甲戌 (10). The year and month pillars start at 立春 and each 节.
    pillar = lambda i: GAN[i % 10] + ZHI[i % 12]
    solar_month = 0  # months since 寅 of the pillar year
    pillar_year = first_year - 1
    rows, day = [], first - datetime.timedelta(60)
    while day <= last:
        if day in terms and terms[day][0] % 2 == 1:  # a 节: 小寒, 立春, 惊蛰 ...
            solar_month = ((terms[day][0] - 21) // 2) % 12  # 立春 (21) opens 寅, month 0
            if terms[day][0] == 21:
                pillar_year = day.year
        if day >= first:
            ly, lm, leap, ld, n, last_month = lunar[day]
            cycle = (day - datetime.date(1900, 1, 1)).days + 10
            year_index = (pillar_year - 4) % 60
            month_index = ((year_index % 5) * 12 + 2 + solar_month) % 60
            branch = cycle % 12
            term = terms.get(day)
            nong = LUNAR_HOLIDAYS.get((lm, ld), '') if not leap else ''
            if not leap and last_month and ld == n:
                nong = '除夕'
            rows.append((int(day.strftime('%Y%m%d')), ly * 10000 + lm * 100 + ld, ly,
                         ('闰' if leap else '') + str(lm), ld, (day.weekday() + 1) % 7, WEEK[(day.weekday() + 1) % 7],
                         pillar((ly - 4) % 60), MONTHS[lm - 1], DAYS[ld - 1], pillar(year_index),
                         pillar(month_index), pillar(cycle), NAYIN[year_index // 2], NAYIN[month_index // 2],
                         NAYIN[cycle % 60 // 2], TERMS[term[0]] if term else '', term[1] if term else '',
                         OFFICERS[(branch - (2 + solar_month)) % 12], '', ANIMALS[branch], ANIMALS[(branch + 6) % 12],
                         '' if leap else holy.get((lm, ld), ''), SOLAR_HOLIDAYS.get(day.strftime('%m%d'), ''), nong,
                         '0', '0', ''))
        day += datetime.timedelta(1)
    db.executemany('INSERT INTO calendar VALUES (' + ','.join('?' * 28) + ')', rows)
    db.commit()
    db.execute('VACUUM')
    db.close()
    zangli = sqlite3.connect(zangli_path)
    zangli.executescript('DROP TABLE IF EXISTS zangli; CREATE TABLE zangli (id INTEGER PRIMARY KEY, zid TEXT, '
                         'zyn TEXT, zmn TEXT, zd TEXT, zm TEXT, h TEXT, pssd TEXT);')
    zangli.close()


if __name__ == '__main__':
    make(sys.argv[1], sys.argv[2])
