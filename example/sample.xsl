<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="text"/>
  <xsl:param name="greeting" select="'Hello'"/>
  <xsl:template match="/">
    <xsl:for-each select="people/person">
      <xsl:value-of select="concat($greeting, ', ', ., '!&#10;')"/>
    </xsl:for-each>
  </xsl:template>
</xsl:stylesheet>
