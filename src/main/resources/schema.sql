CREATE TABLE toff_unidade (
    toff_unidade_pk NUMBER(6)    NOT NULL PRIMARY KEY,
    toff_cnpj       VARCHAR2(14) NOT NULL
);

CREATE TABLE toff_evento_nfce (
    toff_chave_acesso     VARCHAR2(44)  NOT NULL,
    toff_numero_nota_pk   NUMBER(9)     NOT NULL,
    toff_serie_nota_pk    NUMBER(3)     NOT NULL,
    toff_justificativa    VARCHAR2(255),
    toff_motivo           VARCHAR2(255),
    toff_protocolo        VARCHAR2(20),
    toff_protocolo_time   TIMESTAMP WITH TIME ZONE,
    toff_serial_vecf_pk   VARCHAR2(20)  NOT NULL,
    toff_caixa            NUMBER(4),
    toff_unidade_fk_pk    NUMBER(6)     NOT NULL,
    toff_data             DATE,
    toff_hora             VARCHAR2(8),
    toff_numero_maquina   NUMBER(4),
    toff_integrado        CHAR(1),
    toff_status_sefaz_pk  NUMBER(3)     NOT NULL,
    toff_codigo_uf        NUMBER(2),
    toff_mes              NUMBER(2),
    toff_ano              NUMBER(2),
    toff_modelo           NUMBER(2),
    toff_dig_controle     NUMBER(1),
    toff_numero_aleatorio NUMBER(9),
    toff_versao_xml       VARCHAR2(10),
    toff_coo              VARCHAR2(20),
    PRIMARY KEY (toff_numero_nota_pk, toff_serie_nota_pk, toff_unidade_fk_pk, toff_serial_vecf_pk, toff_status_sefaz_pk)
);

CREATE TABLE toff_evento_cfe (
    toff_chave_acesso  VARCHAR2(44) NOT NULL,
    toff_operacao      CHAR(1)      NOT NULL,
    toff_unidade_fk    NUMBER(6)    NOT NULL,
    toff_serial_sat    VARCHAR2(20) NOT NULL,
    toff_coo           NUMBER(9)    NOT NULL,
    toff_data          DATE         NOT NULL,
    toff_hora          VARCHAR2(8),
    toff_numero_cupom  NUMBER(9),
    toff_serie_sat     VARCHAR2(20),
    PRIMARY KEY (toff_chave_acesso, toff_operacao)
);
