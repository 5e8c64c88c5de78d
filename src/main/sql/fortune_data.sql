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

-- The harmony of two birthdays. fnum is the relation of the two lunar-mansion (宿曜) stars that
-- Harmony.intHarmonyWithMyStar gives: with v = (mine - partner's) mod 27, v mod 9 = 1..8 gives 1..8,
-- and v = 0, 9, 18 give 9, 10, 11.
CREATE TABLE eng_tbStarGungHap (fnum INTEGER, fname TEXT, fcontent TEXT);
INSERT INTO eng_tbStarGungHap VALUES
 (1, 'Prosperity (栄)', 'Your stars lift each other up. Together you grow in fortune and in spirit, and each brings out the best in the other.'),
 (2, 'Decline (衰)', 'One of you tends to tire the other. Give each other room and rest, and the bond stays gentle.'),
 (3, 'Ease (安)', 'An easy, comfortable pair. Days pass peacefully, though the calm should never be taken for granted.'),
 (4, 'Danger (危)', 'Sparks fly between you, for good and for ill. Speak with care and the danger turns into passion.'),
 (5, 'Achievement (成)', 'Together you get things done. Shared goals and plans are this pair''s great strength.'),
 (6, 'Breaking (壊)', 'Habits clash and patience wears thin. Let small things go before they break what you have built.'),
 (7, 'Friendship (友)', 'You are friends first. Trust and easy talk make this a loyal and lasting match.'),
 (8, 'Closeness (親)', 'A close, warm bond like family. You understand each other without many words.'),
 (9, 'Destiny (命)', 'You were born under the same star: a destined meeting that feels familiar from the first day.'),
 (10, 'Karma (業)', 'A bond carried over from a former life. It asks for effort and repays it with deep understanding.'),
 (11, 'Womb (胎)', 'One of you shelters the other as a mother shelters a child. Care given freely comes back many times over.');
CREATE TABLE kor_tbStarGungHap (fnum INTEGER, fname TEXT, fcontent TEXT);
INSERT INTO kor_tbStarGungHap VALUES
 (1, '영(榮)', '두 사람의 별이 서로를 북돋웁니다. 함께하면 재물과 마음이 모두 풍요로워지고 서로의 장점을 끌어냅니다.'),
 (2, '쇠(衰)', '한쪽이 다른 쪽을 지치게 하기 쉽습니다. 서로에게 여유와 쉼을 주면 관계가 부드럽게 이어집니다.'),
 (3, '안(安)', '편안하고 무난한 사이입니다. 평화로운 날이 이어지지만 그 평온을 당연하게 여기지 마세요.'),
 (4, '위(危)', '두 사람 사이에 불꽃이 튑니다. 말을 조심하면 위험이 열정으로 바뀝니다.'),
 (5, '성(成)', '함께하면 일이 이루어집니다. 같은 목표와 계획이 이 궁합의 큰 힘입니다.'),
 (6, '괴(壞)', '습관이 부딪히고 인내심이 닳기 쉽습니다. 작은 일은 흘려보내야 쌓아 온 것을 지킬 수 있습니다.'),
 (7, '우(友)', '먼저 친구가 되는 사이입니다. 믿음과 편한 대화로 오래가는 의리 있는 궁합입니다.'),
 (8, '친(親)', '가족처럼 가깝고 따뜻한 사이입니다. 말하지 않아도 서로를 이해합니다.'),
 (9, '명(命)', '같은 별 아래 태어난 두 사람입니다. 첫날부터 익숙하게 느껴지는 운명적인 만남입니다.'),
 (10, '업(業)', '전생에서 이어진 인연입니다. 노력이 필요하지만 그만큼 깊은 이해로 보답합니다.'),
 (11, '태(胎)', '한 사람이 다른 사람을 어머니처럼 품어 줍니다. 아낌없이 준 정성은 몇 배로 돌아옵니다.');
