-- Source of assets/fortune_data.sqlite, which Start copies into the app's database folder on first run.

-- The language: Helper.GetLanguage reads the _id of the row with IsSelected=1 (1 English, 2 Korean).
CREATE TABLE Preferences (_id INTEGER PRIMARY KEY, Language TEXT, IsSelected INTEGER);
INSERT INTO Preferences VALUES (1, 'English', 1), (2, 'Korean', 0);
