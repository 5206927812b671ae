-- A task at a location, its activity task and two sections; the second has a list field over the
-- records of custom entity 5.
INSERT INTO LOCATION (id, centralId, locationTypeId) VALUES (1, 100, 8);
INSERT INTO TASK (id, description, locationId, centralId) VALUES (1, 'Visita ao cliente', 1, 500);
INSERT INTO ACTIVITYTASK (id, description) VALUES (10, 'Auditoria');
INSERT INTO TASKACTIVITYTASKRELATIONSHIP (taskId, activityTaskId) VALUES (1, 10);
INSERT INTO SECTION (id, activityTaskId, exhibitionOrder, description, itemCompletionMode) VALUES (1, 10, 1, 'Chegada', 1);
INSERT INTO SECTION (id, activityTaskId, exhibitionOrder, description, itemCompletionMode) VALUES (2, 10, 2, 'Produtos', 1);
INSERT INTO FIELD (id, sectionId, description, fieldType, listData) VALUES (20, 2, 'Produtos em falta', 'L', '5;alternativeId;description');
INSERT INTO CUSTOMENTITYRECORD (id, customEntityId, alternativeId, description) VALUES (1, 5, 'A', 'Arroz'), (2, 5, 'F', 'Feijão');
INSERT INTO TIMEWORKINTERVALS (date, sequence, initialHour, finalHour) VALUES ('2026-01-05', 1, '08:00', '12:00');
INSERT INTO WORKINGJOURNEYREADYTOBESENT (taskId, date, initialHour, finalHour) VALUES (1, '2026-01-05', '08:00', '17:00');
