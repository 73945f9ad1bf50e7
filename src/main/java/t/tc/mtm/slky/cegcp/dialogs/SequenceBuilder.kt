package t.tc.mtm.slky.cegcp.dialogs
