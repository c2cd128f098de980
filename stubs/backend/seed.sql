-- Seed of the stand-in dictionary back end (see DictionaryServer): one section per database file,
-- each named by the file-name suffix of DataBaseConstants.databaseFileNames. English (A) and German (B).
-- Both translate files share one id space: phrase 1 of _translate_ab.db translates to phrase 1 of _translate_ba.db.

-- db: _translate_ab.db
CREATE TABLE phrase (id INTEGER PRIMARY KEY, phrase TEXT);
CREATE TABLE phrase_meaning (phraseA INTEGER, meaningId INTEGER);
CREATE TABLE meaning (id INTEGER PRIMARY KEY, textA TEXT);
INSERT INTO phrase VALUES (1,'apple'),(2,'book'),(3,'bread'),(4,'cat'),(5,'dog'),(6,'friend'),(7,'hello'),(8,'house'),(9,'school'),(10,'sun'),(11,'tree'),(12,'water');
INSERT INTO meaning VALUES (1,'the round fruit of a tree'),(2,'a set of printed pages bound together'),(3,'a food made of flour, water and yeast'),(4,'a small furry animal kept as a pet'),(5,'an animal that barks'),(7,'a word used to greet someone'),(8,'a building for people to live in'),(12,'a clear liquid that falls as rain');
INSERT INTO phrase_meaning VALUES (1,1),(2,2),(3,3),(4,4),(5,5),(7,7),(8,8),(12,12);
PRAGMA user_version = 3;

-- db: _translate_ba.db
CREATE TABLE phrase (id INTEGER PRIMARY KEY, phrase TEXT);
CREATE TABLE phrase_meaning (phraseA INTEGER, meaningId INTEGER);
CREATE TABLE meaning (id INTEGER PRIMARY KEY, textA TEXT);
INSERT INTO phrase VALUES (1,'Apfel'),(2,'Buch'),(3,'Brot'),(4,'Katze'),(5,'Hund'),(6,'Freund'),(7,'Hallo'),(8,'Haus'),(9,'Schule'),(10,'Sonne'),(11,'Baum'),(12,'Wasser');
INSERT INTO meaning VALUES (1,'runde Frucht des Apfelbaums'),(5,'ein Haustier, das bellt'),(7,'ein Gruß'),(8,'ein Gebäude zum Wohnen');
INSERT INTO phrase_meaning VALUES (1,1),(5,5),(7,7),(8,8);
PRAGMA user_version = 3;

-- db: _grammar_ba.db
CREATE TABLE phrase (id INTEGER PRIMARY KEY, phrase TEXT);
CREATE TABLE phrase_meaning (phraseA INTEGER, meaningId INTEGER);
CREATE TABLE meaning (id INTEGER PRIMARY KEY, textA TEXT);
INSERT INTO phrase VALUES (1,'apple'),(2,'dog'),(3,'hello'),(4,'house');
INSERT INTO meaning VALUES (1,'noun, plural apples'),(2,'noun, plural dogs'),(3,'interjection'),(4,'noun, plural houses');
INSERT INTO phrase_meaning VALUES (1,1),(2,2),(3,3),(4,4);
PRAGMA user_version = 3;

-- db: _grammar_ab.db
CREATE TABLE phrase (id INTEGER PRIMARY KEY, phrase TEXT);
CREATE TABLE phrase_meaning (phraseA INTEGER, meaningId INTEGER);
CREATE TABLE meaning (id INTEGER PRIMARY KEY, textA TEXT);
INSERT INTO phrase VALUES (1,'Apfel'),(2,'Hund'),(3,'Haus');
INSERT INTO meaning VALUES (1,'Substantiv, maskulin, Plural Äpfel'),(2,'Substantiv, maskulin, Plural Hunde'),(3,'Substantiv, neutrum, Plural Häuser');
INSERT INTO phrase_meaning VALUES (1,1),(2,2),(3,3);
PRAGMA user_version = 3;

-- db: _index_ab.db
CREATE TABLE phrase (id INTEGER PRIMARY KEY, phrase TEXT);
CREATE TABLE phrase_meaning (phraseA INTEGER, meaningId INTEGER);
CREATE TABLE meaning (id INTEGER PRIMARY KEY, textA TEXT);
INSERT INTO phrase VALUES (1,'Apfel'),(2,'Hallo'),(3,'Haus'),(4,'Hund');
INSERT INTO meaning VALUES (1,'apfel'),(2,'hallo'),(3,'haus'),(4,'hunt');
INSERT INTO phrase_meaning VALUES (1,1),(2,2),(3,3),(4,4);
PRAGMA user_version = 3;
