-- Source of assets/bithday_preset.sqlite: the birthday presets, empty at install.
CREATE TABLE tblBirthday (no INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, birthday TEXT);
