<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
    xmlns:db="xalan://DatabaseExtension" extension-element-prefixes="db">
  <xsl:output method="html"/>
  <xsl:template match="books">
    <html><body><h1>Books</h1><db:accessDatabase/></body></html>
  </xsl:template>
</xsl:stylesheet>
