-- Word-of-the-day list (barrons.db), written for this app; every word is defined in dict.db.
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');
CREATE TABLE words (word TEXT, def TEXT);
INSERT INTO words (word, def) VALUES
('abate', 'To become less strong or less intense.'),
('benevolent', 'Kind, and wanting to do good for others.'),
('candid', 'Honest and direct, even when the truth is unwelcome.'),
('diligent', 'Careful and hard-working.'),
('eloquent', 'Speaking or writing well and persuasively.'),
('frugal', 'Careful not to spend more money than is needed.'),
('gregarious', 'Enjoying the company of other people.'),
('meticulous', 'Paying close attention to every detail.'),
('novice', 'A person who is new to an activity or a job.'),
('obscure', 'Not well known.'),
('prudent', 'Acting with care and thought for the future.'),
('resilient', 'Able to recover quickly from difficulty.'),
('serene', 'Calm and peaceful.'),
('tenacious', 'Holding firmly to something; not giving up.'),
('verbose', 'Using more words than are needed.'),
('zealous', 'Full of eager enthusiasm for a cause or aim.');
