-- Source of assets/fortune_data.sqlite, which Start copies into the app's database folder on first run.

-- The language: Helper.GetLanguage reads the _id of the row with IsSelected=1 (1 English, 2 Korean).
CREATE TABLE Preferences (_id INTEGER PRIMARY KEY, Language TEXT, IsSelected INTEGER);
INSERT INTO Preferences VALUES (1, 'English', 1), (2, 'Korean', 0);

-- One row a year. gan is the heavenly stem at (year - 4) mod 10, gi the earthly branch at (year - 4) mod 12
-- (1984 is 甲子). yeardate is in Helper.dateForSQL's form (month from 0, nothing padded) on 1 February, the
-- nearest day to 立春 whose text order agrees with date order for every date of the year.
CREATE TABLE tbYear (yeardate TEXT, gangi TEXT, gan TEXT, gi TEXT);
WITH RECURSIVE y(n) AS (SELECT 1901 UNION ALL SELECT n + 1 FROM y WHERE n < 2100),
     s(n, gan, gi) AS (SELECT n, substr('甲乙丙丁戊己庚辛壬癸', (n - 4) % 10 + 1, 1),
                              substr('子丑寅卯辰巳午未申酉戌亥', (n - 4) % 12 + 1, 1) FROM y)
INSERT INTO tbYear SELECT n || '-1-1 00:00:00', gan || gi, gan, gi FROM s ORDER BY n;

-- The day's fortune. daynum is the day's stem counted from the birthday's: the ten gods (十神), in
-- table 1 (yang birthday stem) in the order k below, in table 2 (yin) with each pair swapped.
-- Column s(j+1) is the fortune for a day of Helper.strSal[j]: the god's sentence, then the sal's.
CREATE TEMP TABLE god (lang TEXT, k INTEGER, name TEXT, text TEXT);
INSERT INTO god VALUES
 ('eng', 0, 'Bi-Gyeon (比肩)', 'A day of equals: friends and peers stand beside you, so share the work rather than compete.'),
 ('eng', 1, 'Geob-Jae (劫財)', 'A rival is close by; guard your money and lend nothing you cannot afford to lose.'),
 ('eng', 2, 'Sik-Sin (食神)', 'Good food and easy talk come your way; a relaxed, generous mood brings small blessings.'),
 ('eng', 3, 'Sang-Gwan (傷官)', 'Your ideas are sharp but your words may cut; think twice before you criticise anyone.'),
 ('eng', 4, 'Pyeon-Jae (偏財)', 'Unexpected money or a lucky chance may appear; act quickly but do not gamble it away.'),
 ('eng', 5, 'Jeong-Jae (正財)', 'Steady effort pays off; careful accounts and honest work bring a fair reward.'),
 ('eng', 6, 'Pyeon-Gwan (偏官)', 'Pressure and sudden demands test you; stay calm, keep to the rules and avoid quarrels.'),
 ('eng', 7, 'Jeong-Gwan (正官)', 'Order and good name favour you; a superior notices your work and trust grows.'),
 ('eng', 8, 'Pyeon-In (偏印)', 'An unusual idea or a hobby draws you in; trust your intuition, but finish what you start.'),
 ('eng', 9, 'Jeong-In (正印)', 'Help comes from an elder or a teacher; a good day for study, papers and signing.'),
 ('kor', 0, '比肩(비견)', '동료와 친구가 곁에 있는 날입니다. 경쟁하기보다 함께 일을 나누세요.'),
 ('kor', 1, '劫財(겁재)', '가까운 곳에 경쟁자가 있습니다. 돈을 잘 지키고 잃어도 될 만큼만 빌려주세요.'),
 ('kor', 2, '食神(식신)', '맛있는 음식과 즐거운 대화가 찾아옵니다. 너그러운 마음이 작은 복을 부릅니다.'),
 ('kor', 3, '傷官(상관)', '생각은 날카롭지만 말이 상처를 줄 수 있습니다. 남을 탓하기 전에 한 번 더 생각하세요.'),
 ('kor', 4, '偏財(편재)', '뜻밖의 돈이나 좋은 기회가 생길 수 있습니다. 빨리 움직이되 헛되이 쓰지 마세요.'),
 ('kor', 5, '正財(정재)', '꾸준한 노력이 결실을 맺습니다. 성실한 일과 꼼꼼한 셈이 정당한 보상을 가져옵니다.'),
 ('kor', 6, '偏官(편관)', '압박과 갑작스러운 요구가 당신을 시험합니다. 침착하게 원칙을 지키고 다툼을 피하세요.'),
 ('kor', 7, '正官(정관)', '질서와 명예가 당신 편입니다. 윗사람이 당신의 일을 알아보고 신뢰가 쌓입니다.'),
 ('kor', 8, '偏印(편인)', '색다른 생각이나 취미에 마음이 끌립니다. 직감을 믿되 시작한 일은 끝을 맺으세요.'),
 ('kor', 9, '正印(정인)', '어른이나 스승에게서 도움이 옵니다. 공부와 서류, 계약에 좋은 날입니다.');
CREATE TEMP TABLE sal (lang TEXT, j INTEGER, text TEXT);
INSERT INTO sal VALUES
 ('eng', 0, 'Watch your belongings: something may be taken or lost.'),
 ('eng', 1, 'Take care on the road and near fire and water.'),
 ('eng', 2, 'Some things are beyond your control; accept them patiently.'),
 ('eng', 3, 'Movement is favoured: a trip or a change of place goes well.'),
 ('eng', 4, 'Your charm is strong; enjoy company but resist temptation.'),
 ('eng', 5, 'Plans may stall; wait for a better moment before starting anything big.'),
 ('eng', 6, 'Guard your words and your good name to avoid embarrassment.'),
 ('eng', 7, 'Leadership comes naturally; take charge with a fair hand.'),
 ('eng', 8, 'Promotion and recognition are near; ride the good wave.'),
 ('eng', 9, 'News from afar or travel keeps you busy and on the move.'),
 ('eng', 10, 'Your health needs care; rest well and do not overwork.'),
 ('eng', 11, 'A quiet time for art, study or reflection brings peace of mind.'),
 ('kor', 0, '소지품을 잘 챙기세요. 물건을 잃거나 빼앗길 수 있습니다.'),
 ('kor', 1, '길을 다닐 때와 불, 물 가까이에서 조심하세요.'),
 ('kor', 2, '뜻대로 되지 않는 일이 있습니다. 너그럽게 받아들이세요.'),
 ('kor', 3, '움직이는 것이 좋습니다. 여행이나 이사가 잘 풀립니다.'),
 ('kor', 4, '매력이 돋보입니다. 사람들과 즐기되 유혹은 피하세요.'),
 ('kor', 5, '계획이 멈출 수 있습니다. 큰일은 더 좋은 때를 기다리세요.'),
 ('kor', 6, '말과 체면을 조심해야 창피한 일을 피할 수 있습니다.'),
 ('kor', 7, '자연스럽게 앞장서게 됩니다. 공정하게 이끄세요.'),
 ('kor', 8, '승진과 인정이 가까이 있습니다. 좋은 흐름을 타세요.'),
 ('kor', 9, '먼 곳의 소식이나 여행으로 바쁘게 움직입니다.'),
 ('kor', 10, '건강을 돌봐야 합니다. 무리하지 말고 푹 쉬세요.'),
 ('kor', 11, '예술이나 공부, 사색에 좋은 조용한 때입니다.');
CREATE TEMP VIEW unse AS
SELECT g.lang, t.tbl, CASE t.tbl WHEN 1 THEN g.k ELSE g.k + 1 - 2 * (g.k % 2) END AS daynum, g.name AS sal1,
 max(CASE s.j WHEN 0 THEN g.text || ' ' || s.text END) AS s1, max(CASE s.j WHEN 1 THEN g.text || ' ' || s.text END) AS s2,
 max(CASE s.j WHEN 2 THEN g.text || ' ' || s.text END) AS s3, max(CASE s.j WHEN 3 THEN g.text || ' ' || s.text END) AS s4,
 max(CASE s.j WHEN 4 THEN g.text || ' ' || s.text END) AS s5, max(CASE s.j WHEN 5 THEN g.text || ' ' || s.text END) AS s6,
 max(CASE s.j WHEN 6 THEN g.text || ' ' || s.text END) AS s7, max(CASE s.j WHEN 7 THEN g.text || ' ' || s.text END) AS s8,
 max(CASE s.j WHEN 8 THEN g.text || ' ' || s.text END) AS s9, max(CASE s.j WHEN 9 THEN g.text || ' ' || s.text END) AS s10,
 max(CASE s.j WHEN 10 THEN g.text || ' ' || s.text END) AS s11, max(CASE s.j WHEN 11 THEN g.text || ' ' || s.text END) AS s12
FROM god g JOIN sal s ON s.lang = g.lang CROSS JOIN (SELECT 1 AS tbl UNION ALL SELECT 2) t
GROUP BY g.lang, t.tbl, g.k;
CREATE TABLE eng_tbTodayUnse1 (daynum INTEGER, sal1 TEXT, s1 TEXT, s2 TEXT, s3 TEXT, s4 TEXT, s5 TEXT, s6 TEXT, s7 TEXT, s8 TEXT, s9 TEXT, s10 TEXT, s11 TEXT, s12 TEXT);
CREATE TABLE eng_tbTodayUnse2 AS SELECT * FROM eng_tbTodayUnse1;
CREATE TABLE kor_tbTodayUnse1 AS SELECT * FROM eng_tbTodayUnse1;
CREATE TABLE kor_tbTodayUnse2 AS SELECT * FROM eng_tbTodayUnse1;
INSERT INTO eng_tbTodayUnse1 SELECT daynum, sal1, s1, s2, s3, s4, s5, s6, s7, s8, s9, s10, s11, s12 FROM unse WHERE lang = 'eng' AND tbl = 1 ORDER BY daynum;
INSERT INTO eng_tbTodayUnse2 SELECT daynum, sal1, s1, s2, s3, s4, s5, s6, s7, s8, s9, s10, s11, s12 FROM unse WHERE lang = 'eng' AND tbl = 2 ORDER BY daynum;
INSERT INTO kor_tbTodayUnse1 SELECT daynum, sal1, s1, s2, s3, s4, s5, s6, s7, s8, s9, s10, s11, s12 FROM unse WHERE lang = 'kor' AND tbl = 1 ORDER BY daynum;
INSERT INTO kor_tbTodayUnse2 SELECT daynum, sal1, s1, s2, s3, s4, s5, s6, s7, s8, s9, s10, s11, s12 FROM unse WHERE lang = 'kor' AND tbl = 2 ORDER BY daynum;
