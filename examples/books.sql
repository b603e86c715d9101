create table books(title varchar(80), author varchar(40), published int);
insert into books values
  ('XSLT Programmer''s Reference', 'Kay', 2001),
  ('XSLT and XPath', 'Tidwell', 2001),
  ('XPath 2.0 Programmer''s Reference', 'Kay', 2004),
  ('Learning XML', 'Ray', 2003);
