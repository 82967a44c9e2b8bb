create table if not exists t_ocbase_payconfig (fstoreid bigint, fpaymode varchar, fkey varchar);
create table if not exists t_ocdbd_ticketsinfo (fnumber varchar primary key, fouttradeno varchar, fpaymentflow varchar, fpublishstatus char(1));
